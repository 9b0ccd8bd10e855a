// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): a player of the stand-in server, with
// the permissions given when joining.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {
	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private Inventory open;

	public Player(Server server, String name, String... permissions) {
		this.server = server;
		this.name = name;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase(Locale.ROOT));
		}
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		// Always the offline-mode UUID of the name, even where a real server would give another.
		return Server.offlineId(name);
	}

	public void sendMessage(String message) {
		server.tell(name, message);
	}

	public boolean hasPermission(String permission) {
		// Only the names given at join count; operator status and permission defaults never grant
		// anything here, unlike Bukkit.
		return permissions.contains(permission.toLowerCase(Locale.ROOT));
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public void closeInventory() {
		open = null;
	}

	public Inventory getOpenInventory() {
		return open;
	}

	/**
	 * Runs "name args" as this player, without PlayerCommandPreprocessEvent.
	 */
	public boolean performCommand(String commandLine) {
		return server.dispatch(this, commandLine);
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}
}
