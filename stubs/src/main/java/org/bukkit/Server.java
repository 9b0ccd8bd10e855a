// Stand-in for the Minecraft server: loads a plug-in from its jar and plugin.yml, and plays players,
// their chat, commands and inventory clicks from console lines. It prints every message that a
// player or the console receives, colour codes stripped.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Player> online = new ArrayList<Player>();
	/** The name of every player seen, by UUID, kept in usercache.properties across restarts. */
	private final Properties seen = new Properties();
	/** Every line that the server printed, in order. */
	public final List<String> output = new ArrayList<String>();

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			tell("CONSOLE", message);
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(File folder) throws IOException {
		this.folder = folder;
		File cache = new File(folder, "usercache.properties");
		if (cache.exists()) {
			try (InputStream in = new FileInputStream(cache)) {
				seen.load(in);
			}
		}
		Bukkit.setServer(this);
	}

	/** The UUID that a server in offline mode gives the name. */
	public static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Loads the plug-in from a jar or class folder that holds its plugin.yml, and enables it.
	 */
	public JavaPlugin load(File location) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { location.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name, plugin));
		}
		plugins.add(plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(online);
	}

	public Player getPlayer(String name) {
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayer(UUID id) {
		for (Player player : online) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * A name that was never seen gets its offline-mode UUID, as typed.
	 */
	public OfflinePlayer getOfflinePlayer(String name) {
		for (String id : seen.stringPropertyNames()) {
			if (seen.getProperty(id).equalsIgnoreCase(name)) {
				return getOfflinePlayer(UUID.fromString(id));
			}
		}
		return offline(offlineId(name), name);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player player = getPlayer(id);
		return player != null ? player : offline(id, seen.getProperty(id.toString()));
	}

	private static OfflinePlayer offline(final UUID id, final String name) {
		return new OfflinePlayer() {
			public UUID getUniqueId() {
				return id;
			}

			public String getName() {
				return name;
			}
		};
	}

	/** Sends the message to every online player and to the console. */
	public int broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return online.size();
	}

	public void print(String line) {
		System.out.println(line);
		output.add(line);
	}

	/** Prints each line of the message behind the receiver's name. */
	public void tell(String receiver, String message) {
		for (String line : ChatColor.stripColor(message).split("\n")) {
			print("[" + receiver + "] " + line);
		}
	}

	/**
	 * A player logs in, holding these permissions, unless a listener refuses the login.
	 */
	public Player join(String name, String... permissions) throws IOException {
		if (getPlayer(name) != null) {
			print(name + " is already online");
			return getPlayer(name);
		}
		Player player = new Player(this, name, permissions);
		seen.setProperty(player.getUniqueId().toString(), name);
		try (OutputStream out = new FileOutputStream(new File(folder, "usercache.properties"))) {
			seen.store(out, "names of the players seen");
		}
		PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			tell(name, "(login refused) " + login.getKickMessage());
			return null;
		}
		online.add(player);
		print(name + " joined the game");
		return player;
	}

	public void quit(String name) {
		Player player = online(name);
		if (player != null) {
			online.remove(player);
			print(name + " left the game");
		}
	}

	public void kick(Player player, String message) {
		if (online.remove(player)) {
			player.closeInventory();
			tell(player.getName(), "(kicked) " + message);
		}
	}

	/**
	 * "/..." fires PlayerCommandPreprocessEvent and, unless it is cancelled, runs the command;
	 * anything else is chat that reaches every online player unless its event is cancelled.
	 */
	public void chat(String name, String text) {
		Player player = online(name);
		if (player == null) {
			return;
		}
		if (text.startsWith("/")) {
			if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
				dispatch(player, text.substring(1));
			}
		} else if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player, text)).isCancelled()) {
			for (Player other : getOnlinePlayers()) {
				other.sendMessage("<" + name + "> " + text);
			}
		}
	}

	/** Runs "name args" as the sender; false when no enabled plug-in has that command. */
	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		try {
			if (command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				return true;
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace(System.out);
			return false;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public void click(String name, int slot) {
		Player player = online(name);
		Inventory inventory = player == null ? null : player.getOpenInventory();
		if (inventory == null || slot < 0 || slot >= inventory.getSize()) {
			print(name + " has no slot " + slot + " open");
			return;
		}
		pluginManager.callEvent(new InventoryClickEvent(player, inventory, slot, ClickType.LEFT));
	}

	/**
	 * Prints the inventory open in front of the player: each filled slot's number, material and
	 * damage value, display name, lore, and whether it glows.
	 */
	public void look(String name) {
		Player player = getPlayer(name);
		Inventory inventory = player == null ? null : player.getOpenInventory();
		if (inventory == null) {
			print(name + " has no inventory open");
			return;
		}
		print(name + " sees \"" + inventory.getName() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				String line = "  " + slot + ": " + item.getType() + ":" + item.getDurability() + " \"" + meta.getDisplayName() + "\"";
				if (meta.getLore() != null) {
					line += " lore: " + String.join(" | ", meta.getLore());
				}
				print(ChatColor.stripColor(line) + (meta.getEnchants().isEmpty() ? "" : " (glows)"));
			}
		}
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			print(name + " is not online");
		}
		return player;
	}

	/** Runs one console line; false once it is "stop". */
	public boolean run(String line) throws IOException {
		String[] words = line.trim().split(" +", 3);
		String rest = words.length > 2 ? words[2] : "";
		switch (words[0]) {
		case "join":
			join(words[1], rest.isEmpty() ? new String[0] : rest.split(" +"));
			break;
		case "quit":
			quit(words[1]);
			break;
		case "chat":
			chat(words[1], rest);
			break;
		case "console":
			dispatch(console, line.trim().substring("console".length()).trim());
			break;
		case "click":
			click(words[1], Integer.parseInt(rest.trim()));
			break;
		case "look":
			look(words[1]);
			break;
		case "stop":
			return false;
		case "":
			break;
		default:
			print("Lines: join <name> [permission ...], quit <name>, chat <name> <text>, console <command line>, "
					+ "click <name> <slot>, look <name>, stop");
		}
		return true;
	}

	/**
	 * Starts in the current folder with the plug-in jars given, then reads console lines until
	 * "stop" or the end of the input.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		boolean running = true;
		while (running && (line = in.readLine()) != null) {
			try {
				running = server.run(line);
			} catch (Exception e) {
				server.print("Could not run \"" + line + "\": " + e);
			}
		}
		server.stop();
	}
}
