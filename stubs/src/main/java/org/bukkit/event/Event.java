// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): the base of every event. The stand-in
// keeps here the flag of the events that are Cancellable.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
