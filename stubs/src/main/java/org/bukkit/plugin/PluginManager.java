// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): registers listeners, calls events and
// disables plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;

		Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}

		int priority() {
			return method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * Takes each public method of the listener that is marked @EventHandler and has one event
	 * parameter.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
		Collections.sort(handlers, new Comparator<Handler>() {
			public int compare(Handler a, Handler b) {
				return a.priority() - b.priority();
			}
		});
	}

	/**
	 * Hands the event to the handlers of enabled plug-ins that take its type, in priority order. A
	 * handler that throws is logged and the others still run.
	 */
	public <T extends Event> T callEvent(T event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (!handler.plugin.isEnabled() || !handler.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				handler.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
						+ " to " + handler.plugin.getDescription().getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event;
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}
}
