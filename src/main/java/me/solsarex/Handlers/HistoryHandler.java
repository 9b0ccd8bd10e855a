/*
 * Cancels every click inside an inventory titled "Punishment History" so its items cannot be
 * moved, then looks up the player name the clicker last passed to /punish.
 */
package me.solsarex.Handlers;

import me.solsarex.PunishCommand;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class HistoryHandler implements Listener {
	
	@EventHandler
	public void clickHistory(InventoryClickEvent event) {
		// These guards come first because the title comparison and the item checks below would
		// throw if an inventory, its name or the item meta were null.
		if ((event.getClickedInventory() == null) || (event.getInventory() == null) || (event.getClickedInventory().getName() == null) || (event.getInventory().getName() == null)){
			return;
		}
		if (event.getCurrentItem() == null) {
			return;
		}
		if (event.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (event.getCurrentItem().getItemMeta().getDisplayName() == null) {
			return;
		}
		// The title must match exactly and case-sensitively.
		if (!event.getInventory().getName().equals("Punishment History")) {
			return;
		}
		// The click is cancelled before the creative check, so creative actions are blocked as
		// well.
		event.setCancelled(true);
		if (event.getClick().isCreativeAction()) {
			event.setCancelled(true);
			return;
		}
		Player player = (Player)event.getWhoClicked();
		String target = PunishCommand.punishPlayer.get(player);
		Player target1 = Bukkit.getPlayer(target);
		PunishCommand.punishReason.get(player);
		
		if (target1 == null) {
			Bukkit.getOfflinePlayer(target);
		}
	}
}
