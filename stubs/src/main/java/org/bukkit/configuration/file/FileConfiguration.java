// Stand-in for the Bukkit API (no registry serves it): a configuration of nested sections (LinkedHashMaps)
// addressed by dotted paths, with an optional default configuration behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
	protected final Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions(this);

	public abstract String saveToString();

	/** Replaces the contents; throws IllegalArgumentException when the text is not valid. */
	public abstract void loadFromString(String contents);

	public FileConfigurationOptions options() {
		return options;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** The own value, else the defaults' value, else null. */
	public Object get(String path) {
		return get(path, defaults == null ? null : defaults.get(path));
	}

	/** The own value, else def. */
	public Object get(String path, Object def) {
		Object v = own(path);
		return v == null ? def : v;
	}

	/** null removes the key; parent sections are created as needed. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) return;
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		String last = keys[keys.length - 1];
		if (value == null) section.remove(last);
		else section.put(last, copy(value));
	}

	public boolean contains(String path) {
		return isSet(path) || (defaults != null && defaults.contains(path));
	}

	public boolean isSet(String path) {
		return own(path) != null;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object v = own(path);
		if (!(v instanceof Boolean) && defaults != null) v = defaults.get(path);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Number v = number(own(path));
		if (v == null && defaults != null) v = number(defaults.get(path));
		return v == null ? def : v.intValue();
	}

	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		Number v = number(own(path));
		if (v == null && defaults != null) v = number(defaults.get(path));
		return v == null ? def : v.doubleValue();
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object v = own(path);
		if ((v == null || v instanceof Map) && defaults != null) v = defaults.get(path);
		return v == null || v instanceof Map ? def : v.toString();
	}

	/** A new list of each element's text; empty when there is no list here or in the defaults. */
	public List<String> getStringList(String path) {
		Object v = own(path);
		if (!(v instanceof List) && defaults != null) v = defaults.get(path);
		List<String> result = new ArrayList<String>();
		if (v instanceof List) {
			for (Object o : (List<?>) v) {
				if (o != null) result.add(o.toString());
			}
		}
		return result;
	}

	/** Own keys only: top-level keys, or with deep every section and value path. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		collectKeys(root, "", deep, keys);
		return keys;
	}

	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) Files.createDirectories(parent.toPath());
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	/** Called before saving: with copyDefaults on, defaults without an own value become own values. */
	protected void applyCopyDefaults() {
		if (options.copyDefaults() && defaults != null) merge(root, defaults.root);
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> target, Map<String, Object> source) {
		for (Map.Entry<String, Object> e : source.entrySet()) {
			Object mine = target.get(e.getKey());
			if (e.getValue() instanceof Map) {
				if (mine == null) {
					mine = new LinkedHashMap<String, Object>();
					target.put(e.getKey(), mine);
				}
				if (mine instanceof Map) merge((Map<String, Object>) mine, (Map<String, Object>) e.getValue());
			} else if (mine == null && e.getValue() != null) {
				target.put(e.getKey(), copy(e.getValue()));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static void collectKeys(Map<String, Object> section, String prefix, boolean deep, Set<String> keys) {
		for (Map.Entry<String, Object> e : section.entrySet()) {
			String path = prefix + e.getKey();
			keys.add(path);
			if (deep && e.getValue() instanceof Map) collectKeys((Map<String, Object>) e.getValue(), path + ".", deep, keys);
		}
	}

	private Object own(String path) {
		Object v = root;
		for (String key : path.split("\\.", -1)) {
			if (!(v instanceof Map)) return null;
			v = ((Map<?, ?>) v).get(key);
		}
		return v;
	}

	/** A Number, or a String that parses as one; else null. */
	private static Number number(Object v) {
		if (v instanceof Number) return (Number) v;
		if (!(v instanceof String)) return null;
		String s = ((String) v).trim();
		try {
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			try {
				return Double.valueOf(s);
			} catch (NumberFormatException e2) {
				return null;
			}
		}
	}

	/** Maps become sections with string keys, lists are copied into ArrayLists; other values are kept. */
	protected static Object copy(Object value) {
		if (value instanceof Map) {
			Map<String, Object> section = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (e.getValue() != null) section.put(String.valueOf(e.getKey()), copy(e.getValue()));
			}
			return section;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<?>) value) list.add(copy(o));
			return list;
		}
		return value;
	}
}
