/*
 * Reads and increments the seven offence counters (Chat1 to Chat3, Game1, Hacking1 to Hacking3)
 * that each player's PunishHistory row holds. Each getter selects the row by UUID and returns that
 * column. It returns 0 when no row exists or the query fails. Each adder runs an UPDATE that adds
 * one to its column for that UUID. For a UUID without a row, nothing changes, so these counters
 * only grow after JoinEvents has inserted the row at login.
 */
package me.solsarex.Handlers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.solsarex.Main;

import org.bukkit.event.Listener;

public class PastOffenses implements Listener {
	
	/**
	 * The other six getters repeat this lookup and differ only in the column read.
	 */
	public static Integer getChat1(String id) {
		int value = 0;
		// Parsing and re-printing the UUID gives the lowercase hyphenated form that
		// getUniqueId().toString() stores. The parse sits outside the try, so a malformed id
		// throws IllegalArgumentException instead of returning 0.
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			// With no rows, value stays 0. If duplicate rows existed for one UUID, the value from
			// the last row read would be returned.
			while (rs.next()) {
				// JDBC getInt yields 0 for an SQL NULL, so a NULL counter reads as 0.
				value = rs.getInt("Chat1");
			}
			rs.close();
		} catch (SQLException e) {
			// After the error is logged, the method still returns the value read so far, which is
			// 0 unless rows were read first.
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		// The int is autoboxed, so callers never receive null.
		return value;
	}
	
	public static Integer getChat2(String id) {
		int value = 0;
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			while (rs.next()) {
				value = rs.getInt("Chat2");
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return value;
	}
	
	public static Integer getChat3(String id) {
		int value = 0;
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			while (rs.next()) {
				value = rs.getInt("Chat3");
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return value;
	}
	
	public static Integer getGame1(String id) {
		int value = 0;
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			while (rs.next()) {
				value = rs.getInt("Game1");
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return value;
	}
	
	public static Integer getHacking1(String id) {
		int value = 0;
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			while (rs.next()) {
				value = rs.getInt("Hacking1");
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return value;
	}
	
	public static Integer getHacking2(String id) {
		int value = 0;
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			while (rs.next()) {
				value = rs.getInt("Hacking2");
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return value;
	}
	
	public static Integer getHacking3(String id) {
		int value = 0;
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			while (rs.next()) {
				value = rs.getInt("Hacking3");
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return value;
	}
	
	/**
	 * Each adder touches only its own column and returns nothing, so callers cannot tell whether a
	 * row was updated.
	 */
	public static void addChat1(String id) {
		UUID uid = UUID.fromString(id);
		
		// MySQL turns the string '1' into a number in the addition, so a stored 2 becomes 3.
		Main.mysql.create("UPDATE PunishHistory SET Chat1 = Chat1 + '1' WHERE UUID = '" + uid + "';");
	}
	
	public static void addChat2(String id) {
		UUID uid = UUID.fromString(id);
	
		Main.mysql.create("UPDATE PunishHistory SET Chat2 = Chat2 + '1' WHERE UUID = '" + uid + "';");
	}

	public static void addChat3(String id) {
		UUID uid = UUID.fromString(id);

		Main.mysql.create("UPDATE PunishHistory SET Chat3 = Chat3 + '1' WHERE UUID = '" + uid + "';");
	}
	
	public static void addGame1(String id) {
		UUID uid = UUID.fromString(id);
		
		Main.mysql.create("UPDATE PunishHistory SET Game1 = Game1 + '1' WHERE UUID = '" + uid + "';");
	}
	
	public static void addHacking1(String id) {
		UUID uid = UUID.fromString(id);
		
		Main.mysql.create("UPDATE PunishHistory SET Hacking1 = Hacking1 + '1' WHERE UUID = '" + uid + "';");
	}
	
	public static void addHacking2(String id) {
		UUID uid = UUID.fromString(id);
		
		Main.mysql.create("UPDATE PunishHistory SET Hacking2 = Hacking2 + '1' WHERE UUID = '" + uid + "';");
	}
	
	public static void addHacking3(String id) {
		UUID uid = UUID.fromString(id);
		
		// As in the other adders, a UUID without a PunishHistory row matches nothing and is left
		// unchanged.
		Main.mysql.create("UPDATE PunishHistory SET Hacking3 = Hacking3 + '1' WHERE UUID = '" + uid + "';");
	}
}
