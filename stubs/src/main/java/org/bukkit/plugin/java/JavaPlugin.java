// Stand-in for the Bukkit server API: base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Takes its server, description and data folder from the static loading slot that construct fills
 * while the main class's constructor runs, so constructing a plugin any other way throws.
 */
public abstract class JavaPlugin {
	private static Object[] loading; // {server, description, data folder} while a main class is constructed

	private final Server server;
	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final List<PluginCommand> commands = new ArrayList<>();
	private FileConfiguration config;
	private boolean enabled;

	protected JavaPlugin() {
		if (loading == null) throw new IllegalStateException("A plugin is made by the server's plugin loader");
		server = (Server) loading[0];
		description = (PluginDescriptionFile) loading[1];
		dataFolder = (File) loading[2];
		for (Map.Entry<String, List<String>> c : description.getCommands().entrySet())
			commands.add(new PluginCommand(c.getKey(), c.getValue()));
	}

	/** Constructs the main class named in the description (plumbing for the plugin manager). */
	public static synchronized JavaPlugin construct(Server server, PluginDescriptionFile d, ClassLoader loader, File dataFolder) {
		loading = new Object[] { server, d, dataFolder };
		try {
			return Class.forName(d.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot make plugin " + d.getName(), e);
		} finally {
			loading = null;
		}
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> c) {
		for (JavaPlugin p : org.bukkit.Bukkit.getPluginManager().getPlugins()) if (c.isInstance(p)) return c.cast(p);
		throw new IllegalArgumentException(c.getName() + " is not a loaded plugin");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * This stub only sets the flag and is public, while Bukkit's setEnabled is protected and
	 * itself calls onEnable or onDisable when the value changes.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getName() {
		return description.getName();
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		for (PluginCommand c : commands) if (c.answersTo(name)) return c;
		return null;
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public void saveResource(String name, boolean replace) {
		InputStream in = getResource(name);
		if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
		File out = new File(dataFolder, name);
		try (InputStream i = in) {
			// An existing file is kept without a message here; Bukkit also keeps it but logs a
			// warning.
			if (out.exists() && !replace) return;
			out.getParentFile().mkdirs();
			Files.copy(i, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			server.report("Could not save " + out, e);
		}
	}

	/** The data folder's config.yml, with the bundled config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			InputStream in = getResource("config.yml");
			if (in != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}
		return config;
	}
}
