// Stand-in for the Bukkit server API: a section of a configuration, addressed by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();
	private final ConfigurationSection root;
	private final String path;
	/** Used on the root only: the section missing values are read from, and whether save and getKeys take them in. */
	protected ConfigurationSection defaults;
	protected boolean copyDefaults;

	protected ConfigurationSection() {
		root = this;
		path = "";
	}

	private ConfigurationSection(ConfigurationSection parent, String key) {
		root = parent.root;
		path = parent.path.isEmpty() ? key : parent.path + "." + key;
	}

	private Object find(String p) {
		int i = p.indexOf('.');
		Object v = map.get(i < 0 ? p : p.substring(0, i));
		if (i < 0) return v;
		return v instanceof ConfigurationSection ? ((ConfigurationSection) v).find(p.substring(i + 1)) : null;
	}

	private ConfigurationSection defaultSection() {
		if (root.defaults == null) return null;
		return path.isEmpty() ? root.defaults : root.defaults.getConfigurationSection(path);
	}

	/** The value at the path, or the defaults' value there. */
	public Object get(String p) {
		// An empty path gives null here; Bukkit returns the section itself.
		Object v = find(p);
		if (v == null && root.defaults != null) v = root.defaults.find(path.isEmpty() ? p : path + "." + p);
		return v;
	}

	public String getString(String p) {
		Object v = get(p);
		return v == null ? null : v.toString();
	}

	private static Number num(Object v) {
		if (v instanceof Number) return (Number) v;
		try {
			// Strings are parsed here, unlike Bukkit, whose getInt and getDouble give 0 for a
			// string.
			return v == null ? 0 : Double.valueOf(v.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getInt(String p) {
		return num(get(p)).intValue();
	}

	public double getDouble(String p) {
		return num(get(p)).doubleValue();
	}

	public boolean getBoolean(String p) {
		Object v = get(p);
		return v instanceof Boolean && (Boolean) v;
	}

	public List<String> getStringList(String p) {
		List<String> out = new ArrayList<>();
		Object v = get(p);
		if (v instanceof List) for (Object o : (List<?>) v) if (o != null) out.add(o.toString());
		return out;
	}

	/** The section at the path; a section only in the defaults is made here, empty, so it can be filled. */
	public ConfigurationSection getConfigurationSection(String p) {
		Object v = find(p);
		if (v == null && get(p) instanceof ConfigurationSection) return createSection(p);
		return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
	}

	/** Keys of this section (with the defaults' keys when copying defaults); deep gives dotted paths of every level. */
	public Set<String> getKeys(boolean deep) {
		Set<String> out = new LinkedHashSet<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			out.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection)
				for (String k : ((ConfigurationSection) e.getValue()).getKeys(true)) out.add(e.getKey() + "." + k);
		}
		ConfigurationSection d = root.copyDefaults ? defaultSection() : null;
		if (d != null) out.addAll(d.getKeys(deep));
		return out;
	}

	public ConfigurationSection createSection(String p) {
		int i = p.indexOf('.');
		if (i >= 0) {
			Object v = map.get(p.substring(0, i));
			ConfigurationSection s = v instanceof ConfigurationSection ? (ConfigurationSection) v : createSection(p.substring(0, i));
			return s.createSection(p.substring(i + 1));
		}
		ConfigurationSection s = new ConfigurationSection(this, p);
		map.put(p, s);
		return s;
	}

	/** Sets the value at the path, making sections on the way; null removes it; a map becomes a section. */
	public void set(String p, Object value) {
		int i = p.indexOf('.');
		if (i >= 0) {
			Object v = map.get(p.substring(0, i));
			if (!(v instanceof ConfigurationSection) && value == null) return;
			ConfigurationSection s = v instanceof ConfigurationSection ? (ConfigurationSection) v : createSection(p.substring(0, i));
			s.set(p.substring(i + 1), value);
		} else if (value == null) {
			map.remove(p);
		} else if (value instanceof Map) {
			ConfigurationSection s = createSection(p);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) s.set(String.valueOf(e.getKey()), e.getValue());
		} else {
			map.put(p, value);
		}
	}

	/** Plain nested maps of the values (with the defaults' when copying defaults), for saving. */
	protected Map<String, Object> toMap() {
		Map<String, Object> out = new LinkedHashMap<>();
		ConfigurationSection d = root.copyDefaults ? defaultSection() : null;
		if (d != null) out.putAll(d.toMap());
		for (Map.Entry<String, Object> e : map.entrySet())
			out.put(e.getKey(), e.getValue() instanceof ConfigurationSection ? ((ConfigurationSection) e.getValue()).toMap() : e.getValue());
		return out;
	}
}
