// Stand-in for the Bukkit server API: holds the plugins, their event handlers, commands and permissions.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A concrete class here, while Bukkit's PluginManager is an interface; it keeps plugins in load
 * order and each handler as a plugin, listener and method triple.
 */
public class PluginManager {
	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Object[]> handlers = new ArrayList<>(); // {plugin, listener, method}
	private final Map<String, Permission> permissions = new LinkedHashMap<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Reads plugin.yml, then constructs the main class (its description is set before its field initializers run). */
	public JavaPlugin loadPlugin(InputStream pluginYml, ClassLoader loader, File pluginsFolder) throws IOException {
		PluginDescriptionFile d = new PluginDescriptionFile(pluginYml);
		JavaPlugin p = JavaPlugin.construct(server, d, loader, new File(pluginsFolder, d.getName()));
		plugins.add(p);
		return p;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public void enablePlugin(JavaPlugin p) {
		if (p.isEnabled()) return;
		p.setEnabled(true);
		try {
			p.onEnable();
		} catch (Throwable t) {
			server.report("Error occurred while enabling " + p.getName(), t);
			disablePlugin(p);
		}
	}

	public void disablePlugin(JavaPlugin p) {
		if (!p.isEnabled()) return;
		p.setEnabled(false);
		try {
			p.onDisable();
		} catch (Throwable t) {
			server.report("Error occurred while disabling " + p.getName(), t);
		}
		server.getScheduler().cancelTasks(p);
		server.getMessenger().unregisterAll(p);
		handlers.removeIf(h -> h[0] == p);
	}

	/**
	 * This stub registers handlers even for a disabled plugin, while Bukkit throws
	 * IllegalPluginAccessException.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		List<Method> ms = new ArrayList<>(Arrays.asList(listener.getClass().getMethods()));
		for (Method m : listener.getClass().getDeclaredMethods()) if (!ms.contains(m)) ms.add(m);
		for (Method m : ms) {
			if (m.getAnnotation(EventHandler.class) == null || m.getParameterCount() != 1
					|| !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
			m.setAccessible(true);
			handlers.add(new Object[] { plugin, listener, m });
		}
	}

	/** Hands the event to every handler whose parameter type the event is an instance of, in registration order. */
	public void callEvent(Event event) {
		// Handlers run in registration order, and EventPriority and ignoreCancelled are not
		// applied, while Bukkit orders handlers by priority and skips ignoreCancelled ones for a
		// cancelled event.
		for (Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[2];
			if (!m.getParameterTypes()[0].isInstance(event) || !((JavaPlugin) h[0]).isEnabled()) continue;
			try {
				m.invoke(h[1], event);
			} catch (InvocationTargetException e) {
				server.report("Could not pass event " + event.getClass().getSimpleName() + " to " + ((JavaPlugin) h[0]).getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void addPermission(Permission perm) {
		// A name that is already defined is silently ignored here, while Bukkit throws
		// IllegalArgumentException.
		permissions.putIfAbsent(perm.getName().toLowerCase(), perm);
	}

	/** Finds the command by name or alias among the enabled plugins and runs it; unknown commands are told so. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] parts = line.trim().split(" ", -1);
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		for (JavaPlugin p : plugins) {
			PluginCommand c = p.isEnabled() ? p.getCommand(parts[0]) : null;
			if (c == null) continue;
			try {
				c.execute(sender, parts[0], args);
			} catch (Throwable t) {
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				server.report("Unhandled exception executing command '" + parts[0] + "' in plugin " + p.getName(), t);
			}
			return true;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}
}
