// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): the meta of a player head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean setOwner(String name) {
		owner = name;
		return true;
	}
}
