/*
 * Makes sure each player who logs in has a PunishHistory row, and blocks configured commands for
 * muted players. At login, a LOW-priority handler asks hasJoined whether a row exists for the UUID
 * and inserts a row of zero counters when none does. The command handler compares the lowercased
 * message with each entry in the prevented-cmds config list. When a muted player's command matches
 * an entry, it cancels the command and sends the muted message with reason, staff and remaining
 * time filled in.
 */
package me.solsarex.Handlers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import me.solsarex.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class JoinEvents implements Listener {
	
	/**
	 * Returns true as soon as one row is found. An SQL error is logged with the MySQL prefix and
	 * reported as false, so a failed query looks the same as a player with no row. A malformed id
	 * throws IllegalArgumentException from UUID.fromString before the try.
	 */
	public static boolean hasJoined(String id) {
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM PunishHistory WHERE UUID = '" + uid + "';");
			if (rs.next()) {
				rs.close();
				return true;
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return false;
	}
	
	
	/**
	 * Same check as hasJoined, but against the Punish table.
	 */
	public static boolean hasPunishments(String id) {
		UUID uid = UUID.fromString(id);
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM Punish WHERE UUID = '" + uid + "';");
			if (rs.next()) {
				rs.close();
				return true;
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return false;
	}

	/**
	 * Null becomes an empty string. Backslashes and single quotes are doubled, so a name like
	 * O'Neil is written as O''Neil inside the quoted literal.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * LOW priority runs this before NORMAL handlers. A first login creates the zero-counter row
	 * that hasJoined and the commands rely on.
	 */
	@EventHandler(priority=EventPriority.LOW)
	public void history(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		if (!hasJoined(p.getUniqueId().toString())) {
			// Every counter column starts as the literal '0', which the PastOffenses adders then
			// increase by one.
			Main.mysql.create("INSERT INTO PunishHistory "
					+ "(Player, UUID, Chat1, Chat2, Chat3, Game1, Hacking1, Hacking2, Hacking3) "
					+ "VALUES ('" + escapeLiteral(p.getName()) + "', '" + p.getUniqueId() + "', '" + 0 + "', '" + 0 + "', '" + 0 + "', "
							+ "'" + 0 + "', '" + 0 + "', '" + 0 + "', '" + 0 + "');");
		}
	}
	
	@EventHandler
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		// The message and each list entry are both lowercased, so "/MSG" matches the entry "Msg".
		String message = event.getMessage().toLowerCase();
		List<String> cmds = Main.getInstance().getConfig().getStringList("prevented-cmds");
		
		if (PunishMethods.isMuted(p.getUniqueId().toString())) {
			for (String blacklist : cmds) {
				// An entry matches only as the whole command word. For the entry "msg", "/msg" and
				// "/msg bob hi" match, but "/msgall" does not.
				if ((!message.startsWith("/" + blacklist.toLowerCase() + " ")) && (!message.equals("/" + blacklist.toLowerCase()))) {
					continue;
				}
				event.setCancelled(true);				
				String sentence = Main.getInstance().getConfig().getString("Punish.Muted-Message");
				sentence = sentence.replace("%mutereason%", PunishMethods.getMuteReason(p.getUniqueId().toString()));
				sentence = sentence.replace("%mutestaff%", PunishMethods.getMuteBy(p.getUniqueId().toString()));
				sentence = sentence.replace("%muteleft%", PunishMethods.getMuteRemainingTime(p.getUniqueId().toString()));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', sentence));
				// Returns after the first match, so one muted message is sent even if several
				// entries match.
				return;
			}
		}
	}
}
