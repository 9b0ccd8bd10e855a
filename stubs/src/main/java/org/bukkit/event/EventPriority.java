// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): handlers run in this order, LOWEST
// first.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
