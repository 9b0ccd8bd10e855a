// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): an enchantment by its numeric id.
package org.bukkit.enchantments;

public abstract class Enchantment {
	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}
}
