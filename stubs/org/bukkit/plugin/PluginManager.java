package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// Stand-in for the Bukkit API, which no registry here serves: the loaded plugins by name, and the event handlers
// that registerEvents finds.
public class PluginManager {

	private record Handler(Listener listener, Method method) {
	}

	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Stand-in only: the server has loaded this plugin. */
	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Handler(listener, m));
			}
		}
	}

	/** Calls every handler whose parameter takes this event, in the order they were registered. */
	public void callEvent(Object event) {
		for (Handler h : handlers) {
			if (h.method().getParameterTypes()[0].isInstance(event)) {
				try {
					h.method().invoke(h.listener(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					System.out.println("Could not pass " + event.getClass().getSimpleName() + " to "
							+ h.listener().getClass().getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
				}
			}
		}
	}
}
