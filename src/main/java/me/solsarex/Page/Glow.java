package me.solsarex.Page;

import org.bukkit.enchantments.Enchantment;

/**
 * Added to an item so that it glows, as HistoryPage does for an active punishment.
 */
public class Glow extends Enchantment {
	
	public Glow(int id) {
		super(id);
	}
}
