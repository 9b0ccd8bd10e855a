/*
 * Builds a 54-slot punishment-history inventory that viewer p sees for one player. openHistory
 * resolves the UUID to an online Player, or else to an OfflinePlayer, and puts that player's named
 * skull in slot 4, the middle of the top row. If JoinEvents reports any record, PunishMethods is
 * asked for a mute entry and a ban entry. Each entry becomes a lore-filled item placed in the slot
 * after the shared counter i. An entry glows when it is still active.
 */
package me.solsarex.Page;

import java.util.ArrayList;
import java.util.UUID;

import me.solsarex.Handlers.JoinEvents;
import me.solsarex.Handlers.PunishMethods;
import me.solsarex.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class HistoryPage implements Listener {

	/**
	 * Builds a 54-slot history view for the player whose UUID string is id. A malformed UUID
	 * makes UUID.fromString throw IllegalArgumentException.
	 */
	public static Inventory openHistory(Player p, String id) {

		UUID uuid = UUID.fromString(id);
		Player target = Main.getInstance().getServer().getPlayer(uuid);

		// off stays null while the target is online, so only one of target and off is used for the
		// name below.
		OfflinePlayer off = null;

		if (target == null) {
			off = Bukkit.getOfflinePlayer(uuid);
		}

		Inventory inv = Bukkit.createInventory(p, 54, "Punishment History");

		// The damage value SkullType.PLAYER.ordinal() selects the player-head variant of the skull
		// item.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());

		SkullMeta headMeta = (SkullMeta) head.getItemMeta();

		if (target != null) {
			headMeta.setOwner(target.getName());
		} else {
			headMeta.setOwner(off.getName());
		}
		// The display name comes from the same player whose name was used as the skull owner
		// above.
		if (off != null) {
			headMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + off.getName());
		} else {
			headMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + target.getName());
		}
		head.setItemMeta(headMeta);
		inv.setItem(4, head);

		// Each item takes the slot after i, so the first lands in slot 11 and the next in 12.
		int i = 10;

		// A player with no record gets a view holding only the head.
		if (!JoinEvents.hasPunishments(uuid.toString())) {
			return inv;
		} else if (PunishMethods.typeMute(uuid.toString())) {

			Glow glow = new Glow(70);

			ItemStack item = new ItemStack(Material.BOOK_AND_QUILL);

			ItemMeta meta = item.getItemMeta();

			ArrayList<String> lore = new ArrayList<String>();

			meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Chat Offense");

			lore.add(ChatColor.YELLOW + "Punishment Type: " + ChatColor.WHITE + "Chat");
			lore.add(ChatColor.YELLOW + "Severity: " + ChatColor.WHITE + "1");
			lore.add("");
			lore.add(ChatColor.YELLOW + "Reason: " + ChatColor.WHITE + PunishMethods.getMuteReason(uuid.toString()));
			lore.add("");
			lore.add(ChatColor.YELLOW + "Staff: " + ChatColor.WHITE + PunishMethods.getMuteBy(uuid.toString()));
			lore.add("");
			lore.add(ChatColor.YELLOW + "Date: " + ChatColor.WHITE + PunishMethods.getMuteDate(uuid.toString()));

			// The meta is stored once without glow, and addEnchant below edits this same meta, so
			// it is set on the item again afterwards.
			meta.setLore(lore);
			item.setItemMeta(meta);

			// Active punishments are highlighted with a glow
			if (PunishMethods.isMuted(uuid.toString())) {

				meta.addEnchant(glow, 1, true);
				item.setItemMeta(meta);

			}

			// Incrementing before setItem places this entry at slot 11.
			i++;

			inv.setItem(i, item);

		}
		// The ban is checked independently of the mute. With both, the mute sits in slot 11 and
		// the ban in slot 12; with a ban only, it takes slot 11.
		if (PunishMethods.typeBan(uuid.toString())) {

			Glow glow = new Glow(70);

			ItemStack item = new ItemStack(Material.REDSTONE_BLOCK);

			ItemMeta meta = item.getItemMeta();

			ArrayList<String> lore = new ArrayList<String>();

			meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Permanent Ban");

			lore.add(ChatColor.YELLOW + "Punishment Type: " + ChatColor.WHITE + "Other");
			lore.add(ChatColor.YELLOW + "Severity: " + ChatColor.WHITE + "4");
			lore.add("");
			lore.add(ChatColor.YELLOW + "Reason: " + ChatColor.WHITE + PunishMethods.getReason(uuid.toString()));
			lore.add("");
			lore.add(ChatColor.YELLOW + "Staff: " + ChatColor.WHITE + PunishMethods.getBy(uuid.toString()));
			lore.add("");
			lore.add(ChatColor.YELLOW + "Date: " + ChatColor.WHITE + PunishMethods.getBanDate(uuid.toString()));

			meta.setLore(lore);
			item.setItemMeta(meta);

			// Only a ban that is still active glows; an expired ban keeps the plain item.
			if (PunishMethods.isBanned(uuid.toString())) {

				meta.addEnchant(glow, 1, true);
				item.setItemMeta(meta);

			}

			i++;

			inv.setItem(i, item);
		}

		return inv;
	}

}
