// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): the base of a plug-in's main class, set
// up by the stand-in server when it loads the plug-in's jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;
	private boolean enabled;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void init(final Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		final String prefix = "[" + description.getName() + "] ";
		this.logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				server.print(prefix + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}
		};
	}

	public final Server getServer() {
		return server;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public final Logger getLogger() {
		return logger;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enabling calls onEnable after the flag is set, so a plug-in may disable itself from there.
	 */
	public final void setEnabled(boolean enable) {
		if (enabled == enable) {
			return;
		}
		enabled = enable;
		getLogger().info((enable ? "Enabling " : "Disabling ") + description.getName() + " v" + description.getVersion());
		if (enable) {
			onEnable();
		} else {
			onDisable();
		}
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/**
	 * Read from config.yml in the data folder at the first call.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				config.load(new File(dataFolder, "config.yml"));
			} catch (IOException e) {
				getLogger().log(Level.SEVERE, "Cannot load config.yml", e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
