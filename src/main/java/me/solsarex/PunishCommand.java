/*
 * Handles /punish <user> <reason...>. After the player, permission and argument-count checks, it
 * requires the target to have a PunishHistory row. It then joins the remaining arguments into the
 * reason and opens the punish page inventory built for that target. The target name and reason are
 * stored per staff player in two static maps, which HistoryHandler reads back when that player
 * clicks.
 */
package me.solsarex;

import java.util.HashMap;

import me.solsarex.Handlers.JoinEvents;
import me.solsarex.Page.PunishPage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PunishCommand implements CommandExecutor {
	
	/**
	 * Both maps are keyed by the staff player, so a second /punish by the same player overwrites
	 * the earlier target and reason.
	 */
	public static HashMap<Player, String> punishPlayer = new HashMap<Player, String>();
	public static HashMap<Player, String> punishReason = new HashMap<Player, String>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "Players can only use this command.");
			return false;			
		}
		
		Player player = (Player)sender;

		if(!player.hasPermission("Punish.Use")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("No-Permission")));
			return false;
		}
		
		// Both a name and at least one word of reason are required.
		if(args.length < 2) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Incorrect-Arguments")));
			return false;
		}
		
		// getOfflinePlayer by name returns an object even for names that never joined, so the
		// hasJoined check below is what rejects unknown players.
		OfflinePlayer ot = Bukkit.getOfflinePlayer(args[0]);
		
		if(!JoinEvents.hasJoined(ot.getUniqueId().toString())) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Player-NoExist")));
			return false;
		}

		String reason = "";
		
		// For example, args {"Steve","spam","links"} build "spam links ", and trim removes the
		// trailing space.
		for(int i = 1; i < args.length; i++) {
			reason+=args[i]+" ";
		}
		reason = reason.trim();
		
		player.openInventory(PunishPage.openPunish(player, args[0], reason));
		
		// The name is stored exactly as typed, not as the resolved player's name.
		punishPlayer.put(player, args[0]);
		punishReason.put(player, reason);
		
		return true;
	}
}
