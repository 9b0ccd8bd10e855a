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
	 * Builds a 54-slot history view for the player whose UUID string is args. A malformed UUID
	 * makes UUID.fromString throw IllegalArgumentException.
	 */
	public static Inventory openPunish(Player p, String args) {

		UUID uuid = UUID.fromString(args);
		Player target = Main.getInstance().getServer().getPlayer(uuid);

		OfflinePlayer off = null;

		if (target != null) {
			target.getUniqueId();
		} else {
			// off is set only when the player is not online, so off and target are never both
			// null.
			off = Bukkit.getOfflinePlayer(uuid);
			off.getUniqueId();
		}

		Inventory br = Bukkit.createInventory(p, 54, "Punishment History");

		// SkullType.PLAYER.ordinal() as the damage value selects the player-head variant.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());

		SkullMeta heady = (SkullMeta) head.getItemMeta();

		if (target != null) {
			heady.setOwner(target.getName());
		} else {
			heady.setOwner(off.getName());
		}
		if (off != null) {
			heady.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + off.getName());
		} else {
			heady.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + target.getName());
		}
		head.setItemMeta(heady);
		// Slot 4 is the middle of the top row of nine.
		br.setItem(4, head);

		// Each item takes the slot after i, so the first lands in slot 11 and the next in 12.
		int i = 10;

		// With no punishments, only the head is shown.
		if (!JoinEvents.hasPunishments(uuid.toString())) {
			return br;
		} else if (PunishMethods.typeMute(uuid.toString())) {

			Glow G = new Glow(70);

			ItemStack bedrock = new ItemStack(Material.BOOK_AND_QUILL);

			ItemMeta e2 = bedrock.getItemMeta();

			ArrayList<String> lore2 = new ArrayList<String>();

			e2.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Chat Offense");

			lore2.add(ChatColor.YELLOW + "Punishment Type: " + ChatColor.WHITE + "Chat");
			lore2.add(ChatColor.YELLOW + "Severity: " + ChatColor.WHITE + "1");
			lore2.add("");
			lore2.add(ChatColor.YELLOW + "Reason: " + ChatColor.WHITE + PunishMethods.getMuteReason(uuid.toString()));
			lore2.add("");
			lore2.add(ChatColor.YELLOW + "Staff: " + ChatColor.WHITE + PunishMethods.getMuteBy(uuid.toString()));
			lore2.add("");
			lore2.add(ChatColor.YELLOW + "Date: " + ChatColor.WHITE + PunishMethods.getMuteDate(uuid.toString()));

			e2.setLore(lore2);
			bedrock.setItemMeta(e2);

			// Active punishments are highlighted with a glow
			if (PunishMethods.isMuted(uuid.toString())) {

				e2.addEnchant(G, 1, true);
				// The meta is applied again so the added enchant reaches the stack.
				bedrock.setItemMeta(e2);

			}

			i++;

			br.setItem(i, bedrock);

		}
		if (PunishMethods.typeBan(uuid.toString())) {

			Glow G = new Glow(70);

			ItemStack bedrock = new ItemStack(Material.REDSTONE_BLOCK);

			ItemMeta e2 = bedrock.getItemMeta();

			ArrayList<String> lore2 = new ArrayList<String>();

			e2.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Permanent Ban");

			lore2.add(ChatColor.YELLOW + "Punishment Type: " + ChatColor.WHITE + "Other");
			lore2.add(ChatColor.YELLOW + "Severity: " + ChatColor.WHITE + "4");
			lore2.add("");
			lore2.add(ChatColor.YELLOW + "Reason: " + ChatColor.WHITE + PunishMethods.getReason(uuid.toString()));
			lore2.add("");
			lore2.add(ChatColor.YELLOW + "Staff: " + ChatColor.WHITE + PunishMethods.getBy(uuid.toString()));
			lore2.add("");
			lore2.add(ChatColor.YELLOW + "Date: " + ChatColor.WHITE + PunishMethods.getBaneDate(uuid.toString()));

			e2.setLore(lore2);
			bedrock.setItemMeta(e2);

			if (PunishMethods.isBanned(uuid.toString())) {

				e2.addEnchant(G, 1, true);
				bedrock.setItemMeta(e2);

			}

			i++;

			br.setItem(i, bedrock);
		}

		return br;
	}

}
