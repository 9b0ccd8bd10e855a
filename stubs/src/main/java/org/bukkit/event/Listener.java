// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): a class whose @EventHandler methods
// receive events.
package org.bukkit.event;

public interface Listener {
}
