// Stand-in for the Bukkit server API: a plugin's plugin.yml (name, version, main class, authors, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, version, main;
	private final List<String> authors = new ArrayList<>();
	private final Map<String, List<String>> commands = new LinkedHashMap<>(); // name -> aliases

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> m = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		// A missing name, version or main becomes the text "null" here, whereas Bukkit throws
		// InvalidDescriptionException.
		name = String.valueOf(m.get("name"));
		version = String.valueOf(m.get("version"));
		main = String.valueOf(m.get("main"));
		if (m.get("author") != null) authors.add(String.valueOf(m.get("author")));
		if (m.get("authors") instanceof List) for (Object a : (List<Object>) m.get("authors")) authors.add(String.valueOf(a));
		Map<String, Object> cmds = m.get("commands") instanceof Map ? (Map<String, Object>) m.get("commands") : Collections.emptyMap();
		for (Map.Entry<String, Object> c : cmds.entrySet()) {
			List<String> aliases = new ArrayList<>();
			Object a = c.getValue() instanceof Map ? ((Map<String, Object>) c.getValue()).get("aliases") : null;
			if (a instanceof List) for (Object o : (List<Object>) a) aliases.add(String.valueOf(o));
			else if (a != null) aliases.add(String.valueOf(a));
			commands.put(c.getKey(), aliases);
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public List<String> getAuthors() {
		return authors;
	}

	/** Each declared command's name with its aliases. */
	public Map<String, List<String>> getCommands() {
		// Bukkit maps each command to all its properties, not only its aliases.
		return commands;
	}
}
