// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): how a slot was clicked.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, CREATIVE;

	public boolean isCreativeAction() {
		return this == CREATIVE;
	}
}
