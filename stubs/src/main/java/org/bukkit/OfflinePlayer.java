// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): a player who may be offline.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();

	String getName();
}
