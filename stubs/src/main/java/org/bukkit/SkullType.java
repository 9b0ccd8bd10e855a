// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12). The order is the server's: PLAYER's
// ordinal, 3, is the damage value of a player head.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
