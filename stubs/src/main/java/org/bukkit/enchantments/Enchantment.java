// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): an enchantment by its numeric id, with
// the methods that a subclass must implement.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	public abstract String getName();

	public abstract int getMaxLevel();

	public abstract int getStartLevel();

	public abstract EnchantmentTarget getItemTarget();

	public abstract boolean conflictsWith(Enchantment other);

	public abstract boolean canEnchantItem(ItemStack item);

	public abstract boolean isTreasure();

	public abstract boolean isCursed();
}
