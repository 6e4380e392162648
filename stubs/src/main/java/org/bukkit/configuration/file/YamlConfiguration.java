// Stand-in for the Bukkit server API: a configuration read and written as YAML (SnakeYAML does the parsing).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public void load(Reader reader) {
		Object o = new Yaml().load(reader);
		if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) set(String.valueOf(e.getKey()), e.getValue());
	}

	@Override
	public String saveToString() {
		Map<String, Object> m = toMap();
		if (m.isEmpty()) return "";
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setIndent(2);
		return new Yaml(o).dump(m);
	}

	/** A missing file gives an empty configuration; a bad one is reported and gives an empty one. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			c.load(r);
		} catch (FileNotFoundException e) {
			// nothing there yet
		} catch (IOException | RuntimeException e) {
			Bukkit.getServer().report("Cannot load " + file, e);
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(reader);
		} catch (RuntimeException e) {
			Bukkit.getServer().report("Cannot load configuration from stream", e);
		}
		return c;
	}
}
