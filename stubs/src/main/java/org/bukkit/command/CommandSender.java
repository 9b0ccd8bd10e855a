// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): a player or the console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();
}
