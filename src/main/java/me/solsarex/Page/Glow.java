package me.solsarex.Page;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * Added to an item so that it glows, as HistoryPage does for an active punishment.
 */
public class Glow extends Enchantment {
	
	public Glow(int id) {
		super(id);
	}

	@Override
	public String getName() {
		return "Glow";
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ALL;
	}

	@Override
	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}

	/**
	 * No @Override on this and isCursed: the API added them in 1.11.
	 */
	public boolean isTreasure() {
		return false;
	}

	public boolean isCursed() {
		return false;
	}
}
