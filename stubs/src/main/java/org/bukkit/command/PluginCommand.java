// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): a command that plugin.yml declares.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin plugin) {
		super(name);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the executor, unless the plug-in is disabled or set none: then false, as for an unknown
	 * command.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!plugin.isEnabled() || executor == null) {
			return false;
		}
		executor.onCommand(sender, this, label, args);
		return true;
	}
}
