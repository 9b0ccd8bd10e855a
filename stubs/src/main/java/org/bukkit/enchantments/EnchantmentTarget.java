// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): the items an enchantment applies to.
package org.bukkit.enchantments;

public enum EnchantmentTarget {
	ALL
}
