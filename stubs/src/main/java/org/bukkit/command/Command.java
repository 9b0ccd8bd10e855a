// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): a command by its name.
package org.bukkit.command;

public class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
