/*
 * Handles /history <user>. It checks that the sender is a player with punish.use, resolves the
 * name to an online player first, and otherwise to an offline player with a PunishHistory row. It
 * then hands the target's UUID and the requesting player to PunishMethods.getHistory.
 */
package me.solsarex;

import me.solsarex.Handlers.JoinEvents;
import me.solsarex.Handlers.PunishMethods;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HistoryCommand implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Players can only use this command.");
			// Returning false makes Bukkit also show the command's usage text.
			return false;
		}
		
		Player player = (Player)sender;
		
		if(!player.hasPermission("punish.use")) {
			player.sendMessage(Main.noperm);
			return false;
		}
		
		if(args.length == 0) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("History.Incorrect-Arguments")));
			return false;
		}
		// Only args[0] is used; extra arguments are ignored.
		Player target = Bukkit.getPlayer(args[0]);
		OfflinePlayer ot = null;
		
		// Only offline names are checked against PunishHistory. An online player already got a row
		// when logging in.
		if(target == null) {
			ot = Bukkit.getOfflinePlayer(args[0]);
			if(!JoinEvents.hasJoined(ot.getUniqueId().toString())) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Player-NoExist")));
				return false;
			}
			PunishMethods.getHistory(ot.getUniqueId().toString(), player);
		} else {
			PunishMethods.getHistory(target.getUniqueId().toString(), player);
		}
		return true;
	}
}
