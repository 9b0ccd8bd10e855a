/*
 * Wipes one player's punishment record on a staff command. It first checks that the sender is a
 * player with Punish.Mod who gave a name, and refuses a UUID that JoinEvents has not recorded. It
 * then deletes that UUID's Punish rows and zeroes its PunishHistory counters.
 */
package me.solsarex;

import me.solsarex.Handlers.JoinEvents;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearHistory implements CommandExecutor {
	
	/**
	 * Deletes the punishments of the player named in args[0] and sets their offence counters back
	 * to 0. The target may be offline.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Players can only use this command.");
			return false;
		}
		
		Player player = (Player)sender;
		
		if(!player.hasPermission("Punish.Mod")) {
			player.sendMessage(Main.noperm);
			return false;
		}
		
		if(args.length == 0) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("ClearHistory.Incorrect-Arguments")));
			return false;
		}
		
		// A lookup by name yields a player even for a name never seen, so hasJoined below is what
		// refuses unknown names.
		String uuid = Bukkit.getOfflinePlayer(args[0]).getUniqueId().toString();
		if(!JoinEvents.hasJoined(uuid)) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Player-NoExist")));
			return false;
		}
		// Once its rows are gone, a banned target can log in again.
		Main.mysql.create("DELETE FROM Punish WHERE UUID = ?;", uuid);
		Main.mysql.create("UPDATE PunishHistory SET Chat1 = 0, Chat2 = 0, Chat3 = 0, Game1 = 0, Hacking1 = 0, Hacking2 = 0, Hacking3 = 0 WHERE UUID = ?;", uuid);
		// %player% is filled with the name as typed.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("ClearHistory.History-Cleared").replace("%player%", args[0])));
		return true;
	}
}
