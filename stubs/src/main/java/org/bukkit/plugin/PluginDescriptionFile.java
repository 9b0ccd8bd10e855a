// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream stream) {
		values = new Yaml().load(stream);
	}

	/**
	 * A key missing from plugin.yml gives the text "null" here, where Bukkit refuses such a
	 * description.
	 */
	public String getName() {
		return String.valueOf(values.get("name"));
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	public String getMain() {
		return String.valueOf(values.get("main"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		Map<String, Object> commands = (Map<String, Object>) values.get("commands");
		return commands == null ? Collections.<String, Object>emptyMap() : commands;
	}
}
