package me.solsarex.Handlers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.solsarex.Main;
import me.solsarex.Page.FormatNumber;
import me.solsarex.Page.HistoryPage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Records, lifts and reads the rows of the Punish table. Expire is the epoch millisecond at which a
 * punishment ends, or -1 for permanent; Active becomes 0 once it is lifted, so a timed punishment
 * also ends by itself when its time has passed.
 */
public class PunishMethods implements Listener {
	
	/**
	 * seconds is the length, or -1 for permanent.
	 */
	public static void mute(String uuid, String staff, String reason, long seconds, String date, String severity) {
		punish(uuid, staff, reason, seconds, date, severity, "Mute");
	}
	
	/**
	 * Same as mute, and a banned player who is online is kicked.
	 */
	public static void ban(String uuid, String staff, String reason, long seconds, String date, String severity) {
		String duration = punish(uuid, staff, reason, seconds, date, severity, "Ban");
		Player target = Bukkit.getPlayer(UUID.fromString(uuid));
		if (target != null) {
			target.kickPlayer(message("Punish.Ban-Message", uuid, staff, reason, duration, date));
		}
	}
	
	/**
	 * A warning is recorded as not active, since it has no length.
	 */
	public static void warning(String uuid, Player staff, String reason, String date, String severity) {
		insert(uuid, staff.getName(), reason, "Warning", severity, date, -1, 0);
		Bukkit.broadcastMessage(message("Punish.Warn-Broadcast", uuid, staff.getName(), reason, "", date));
		Player target = Bukkit.getPlayer(UUID.fromString(uuid));
		if (target != null) {
			target.sendMessage(message("Punish.Warn-Message", uuid, staff.getName(), reason, "", date));
		}
	}
	
	/**
	 * Inserts an active row and broadcasts it. Returns the length as the messages show it.
	 */
	private static String punish(String uuid, String staff, String reason, long seconds, String date, String severity, String type) {
		insert(uuid, staff, reason, type, severity, date, seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000, 1);
		String duration = seconds == -1 ? "Permanent" : FormatNumber.MakeStr(seconds * 1000, 1);
		Bukkit.broadcastMessage(message("Punish." + type + "-Broadcast", uuid, staff, reason, duration, date));
		return duration;
	}
	
	private static void insert(String uuid, String staff, String reason, String type, String severity, String date, long expire, int active) {
		Main.mysql.create("INSERT INTO Punish (Player, UUID, Punisher, Reason, Type, Severity, Date, Expire, Active) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);", name(uuid), uuid, staff, reason, type, severity, date, expire, active);
	}
	
	/**
	 * The config text under key, with & colour codes translated and its placeholders filled.
	 */
	private static String message(String key, String uuid, String staff, String reason, String duration, String date) {
		return ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString(key).replace("%staff%", staff)
				.replace("%user%", name(uuid)).replace("%duration%", duration).replace("%date%", date).replace("%reason%", reason));
	}
	
	private static String name(String uuid) {
		return Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getName();
	}
	
	/**
	 * The active rows of that type become inactive.
	 */
	public static void unpunish(String uuid, String type) {
		Main.mysql.create("UPDATE Punish SET Active = 0 WHERE UUID = ? AND Type = ? AND Active = 1;", uuid, type);
	}
	
	public static boolean isMuted(String uuid) {
		return expire(uuid, "Mute") != 0;
	}
	
	public static boolean isBanned(String uuid) {
		return expire(uuid, "Ban") != 0;
	}
	
	/**
	 * The end of the player's active punishment of that type that has not yet run out: -1 when it
	 * is permanent, 0 when there is none.
	 */
	private static long expire(String uuid, String type) {
		long expire = 0;
		try {
			ResultSet rs = Main.mysql.get("SELECT Expire FROM Punish WHERE UUID = ? AND Type = ? AND Active = 1;", uuid, type);
			while (rs.next()) {
				long end = rs.getLong("Expire");
				if (end == -1 || (expire != -1 && end > Math.max(expire, System.currentTimeMillis()))) {
					expire = end;
				}
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return expire;
	}
	
	/**
	 * What is left of a punishment that ends at expire, as expire() gives it.
	 */
	private static String left(long expire) {
		return expire == -1 ? "Permanent" : FormatNumber.MakeStr(expire - System.currentTimeMillis(), 1);
	}
	
	/**
	 * A column of the player's newest row of that type, or "" when there is none.
	 */
	private static String newest(String uuid, String type, String column) {
		String value = "";
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM Punish WHERE UUID = ? AND Type = ? ORDER BY ID DESC LIMIT 1;", uuid, type);
			if (rs.next()) {
				value = rs.getString(column);
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		return value;
	}
	
	public static boolean typeMute(String uuid) {
		return !newest(uuid, "Mute", "Type").isEmpty();
	}
	
	public static boolean typeBan(String uuid) {
		return !newest(uuid, "Ban", "Type").isEmpty();
	}
	
	public static String getMuteReason(String uuid) {
		return newest(uuid, "Mute", "Reason");
	}
	
	public static String getMuteBy(String uuid) {
		return newest(uuid, "Mute", "Punisher");
	}
	
	public static String getMuteDate(String uuid) {
		return newest(uuid, "Mute", "Date");
	}
	
	public static String getMuteRemainingTime(String uuid) {
		return left(expire(uuid, "Mute"));
	}
	
	public static String getReason(String uuid) {
		return newest(uuid, "Ban", "Reason");
	}
	
	public static String getBy(String uuid) {
		return newest(uuid, "Ban", "Punisher");
	}
	
	public static String getBanDate(String uuid) {
		return newest(uuid, "Ban", "Date");
	}
	
	/**
	 * Sends the viewer each of the player's punishments in ID order, then opens the history
	 * inventory.
	 */
	public static void getHistory(String uuid, Player viewer) {
		viewer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("History.Header").replace("%player%", name(uuid))));
		boolean found = false;
		try {
			ResultSet rs = Main.mysql.get("SELECT * FROM Punish WHERE UUID = ? ORDER BY ID;", uuid);
			while (rs.next()) {
				found = true;
				viewer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("History.Message")
						.replace("%id%", rs.getString("ID")).replace("%severity%", rs.getString("Severity")).replace("%reason%", rs.getString("Reason"))
						.replace("%staff%", rs.getString("Punisher")).replace("%date%", rs.getString("Date"))));
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(Main.mysql.getPrefix() + e.getMessage());
		}
		if (!found) {
			viewer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("History.No-History")));
		}
		viewer.openInventory(HistoryPage.openHistory(viewer, uuid));
	}
	
	/**
	 * A banned player's login is refused with what is left of the ban.
	 */
	@EventHandler
	public void login(PlayerLoginEvent e) {
		String uuid = e.getPlayer().getUniqueId().toString();
		long expire = expire(uuid, "Ban");
		if (expire != 0) {
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, message("Punish.Ban-Message", uuid, getBy(uuid), getReason(uuid), left(expire), getBanDate(uuid)));
		}
	}
	
	/**
	 * A muted player's chat is kept from the others, with the message JoinEvents sends for the
	 * listed commands.
	 */
	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
		String uuid = e.getPlayer().getUniqueId().toString();
		if (isMuted(uuid)) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Muted-Message")
					.replace("%mutereason%", getMuteReason(uuid)).replace("%mutestaff%", getMuteBy(uuid)).replace("%muteleft%", getMuteRemainingTime(uuid))));
		}
	}
}
