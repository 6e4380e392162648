// Stand-in for the Bukkit server: the host, which makes the server in a folder, loads and enables plugins, ticks and shuts down.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
	private final File folder;
	private final Server server;

	/** Makes the server in the folder (made if missing) with the default world "world". */
	public Host(File folder) {
		this.folder = folder;
		folder.mkdirs();
		server = new Server(folder);
		Bukkit.setServer(server);
		new WorldCreator("world").createWorld();
	}

	public Server getServer() {
		return server;
	}

	public File getFolder() {
		return folder;
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	/** Loads every plugin jar in the plugins folder (not enabled yet). */
	public List<JavaPlugin> loadPlugins() {
		List<JavaPlugin> out = new ArrayList<>();
		File[] jars = getPluginsFolder().listFiles((d, n) -> n.endsWith(".jar"));
		if (jars == null) return out;
		// Jars load in file-name order only, unlike Bukkit, which orders them by their depend and
		// softdepend entries.
		Arrays.sort(jars);
		for (File jar : jars) {
			try {
				URLClassLoader cl = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Host.class.getClassLoader());
				URL yml = cl.findResource("plugin.yml");
				if (yml == null) throw new IOException("no plugin.yml in " + jar);
				try (InputStream in = yml.openStream()) {
					out.add(server.getPluginManager().loadPlugin(in, cl, getPluginsFolder()));
				}
			} catch (Exception | LinkageError e) {
				server.report("Could not load " + jar, e);
			}
		}
		return out;
	}

	/** Loads the plugin whose plugin.yml the class loader holds (for tests: the test classpath); not enabled yet. */
	public JavaPlugin loadPlugin(ClassLoader cl) throws IOException {
		try (InputStream in = cl.getResourceAsStream("plugin.yml")) {
			if (in == null) throw new IOException("no plugin.yml on the class path");
			return server.getPluginManager().loadPlugin(in, cl, getPluginsFolder());
		}
	}

	public void enablePlugins() {
		PluginManager pm = server.getPluginManager();
		for (JavaPlugin p : new ArrayList<>(pm.getPlugins())) pm.enablePlugin(p);
	}

	/** Runs n server ticks. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) server.getScheduler().tick();
	}

	/** Disables the plugins, last loaded first. */
	public void shutdown() {
		List<JavaPlugin> ps = new ArrayList<>(server.getPluginManager().getPlugins());
		for (int i = ps.size() - 1; i >= 0; i--) server.getPluginManager().disablePlugin(ps.get(i));
	}
}
