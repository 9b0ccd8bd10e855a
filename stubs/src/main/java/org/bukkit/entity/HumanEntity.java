// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): who clicks in an inventory.
package org.bukkit.entity;

public interface HumanEntity {
}
