// Stand-in for the Bukkit server API: a configuration kept in a file, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	public class Options {
		/**
		 * Only this copyDefaults setter exists in this stub, whereas Bukkit's options also offer a
		 * getter, a header and a path separator.
		 */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return new Options();
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
