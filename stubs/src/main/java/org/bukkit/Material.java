// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): the item types that Punish shows.
package org.bukkit;

public enum Material {
	BOOK_AND_QUILL, GLOWSTONE_DUST, HOPPER, INK_SACK, IRON_SWORD, PAPER, REDSTONE, REDSTONE_BLOCK, SIGN, SKULL_ITEM
}
