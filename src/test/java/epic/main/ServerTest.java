package epic.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Acts;
import standin.Host;

/**
 * Starts the stand-in server in a temporary folder and lets it load and enable the plugin from the test class path,
 * the way a server loads the jar. Each test class runs in its own JVM (see the plugin's pom), since the plugin keeps
 * static state.
 */
public abstract class ServerTest {
	/**
	 * JUnit gives each test a new empty folder.
	 */
	@TempDir
	protected File folder;
	protected Host host;
	protected AlleNor plugin;

	/** Enables the plugin with the bundled config; each pair "key", value is set in config.yml first. */
	protected AlleNor start(Object... config) throws IOException {
		// With no pairs no config.yml is written here, so the plugin writes its own.
		if (config.length > 0) {
			File data = new File(folder, "plugins/AlleNor");
			data.mkdirs();
			// Starts from the bundled config so only the given keys differ.
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new java.io.InputStreamReader(
					getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
			// Arguments come in pairs: an odd count throws ArrayIndexOutOfBoundsException and a
			// key that is not a String throws ClassCastException.
			for (int i = 0; i < config.length; i += 2) {
				cfg.set((String) config[i], config[i + 1]);
			}
			cfg.save(new File(data, "config.yml"));
		}
		host = new Host(folder);
		plugin = (AlleNor) host.loadPlugin(getClass().getClassLoader());
		host.enablePlugins();
		return plugin;
	}

	@AfterEach
	public void stop() {
		// host is null when the test never called start().
		if (host != null) {
			host.shutdown();
		}
		// Cleared so a version set by one test does not reach the next.
		System.clearProperty("standin.version");
	}

	/** A player joins with the given permissions ("op" makes an operator). */
	protected Player join(String name, String... permissions) {
		Player p = Acts.join(name);
		for (String perm : permissions) {
			// "op" sets operator status and is never granted as a permission.
			if (perm.equals("op")) {
				p.setOp(true);
			} else {
				p.grant(perm);
			}
		}
		return p;
	}

	/** Runs a command line as the player and returns the chat lines it received for it, colours stripped. */
	protected List<String> run(Player p, String line) {
		// Only messages received during the command are returned; anything sent on later ticks is
		// not.
		int before = p.getMessages().size();
		p.performCommand(line);
		List<String> got = new ArrayList<>();
		for (String m : p.getMessages().subList(before, p.getMessages().size())) {
			got.add(ChatColor.stripColor(m));
		}
		return got;
	}

	/** Before the server starts: the player's money as the plugin keeps it in data.yml. */
	protected void money(String player, int amount) throws IOException {
		File data = new File(folder, "plugins/AlleNor/data.yml");
		data.getParentFile().mkdirs();
		// The offline-mode id: a name-based UUID of "OfflinePlayer:" plus the name, the same id
		// the player gets on joining.
		String id = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8)).toString();
		// Replaces data.yml whole, so a second call drops the first player's money.
		Files.write(data.toPath(), ("'" + id + "':\n  UUID: " + id + "\n  Money: " + amount + "\n").getBytes(StandardCharsets.UTF_8));
	}

	protected String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, "plugins/AlleNor/" + name).toPath()), StandardCharsets.UTF_8);
	}

	protected void assertNoErrors() {
		assertEquals(Collections.emptyList(), Bukkit.getServer().getErrors());
	}
}
