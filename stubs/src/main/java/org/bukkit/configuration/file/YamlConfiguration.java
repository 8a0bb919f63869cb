// Stand-in for the Bukkit API (no registry serves it): a file configuration read and written as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		applyCopyDefaults();
		if (root.isEmpty()) return "";
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		options.setAllowUnicode(true);
		// No header is written, and serializable objects are not expanded into maps because plain
		// turns them into text, unlike Bukkit.
		return new Yaml(options).dump(plain(root));
	}

	@Override
	public void loadFromString(String contents) {
		Object loaded;
		try {
			loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
		} catch (YAMLException e) {
			// Bukkit throws the checked InvalidConfigurationException here, while this stub throws
			// IllegalArgumentException.
			throw new IllegalArgumentException("Invalid YAML: " + e.getMessage(), e);
		}
		if (loaded != null && !(loaded instanceof Map)) throw new IllegalArgumentException("Top level is not a map");
		root.clear();
		if (loaded != null) root.putAll(sectionOf(copy(loaded)));
	}

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.isFile()) return config;
		try {
			config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException | IllegalArgumentException e) {
			System.err.println("[stand-in] Cannot load " + file + ": " + e.getMessage());
		}
		return config;
	}

	/** Reads the whole reader and closes it; unreadable text gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		StringBuilder text = new StringBuilder();
		try {
			char[] buf = new char[4096];
			for (int n; (n = reader.read(buf)) != -1;) text.append(buf, 0, n);
			reader.close();
			config.loadFromString(text.toString());
		} catch (IOException | IllegalArgumentException e) {
			System.err.println("[stand-in] Cannot load configuration: " + e.getMessage());
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> sectionOf(Object o) {
		return (Map<String, Object>) o;
	}

	/** Values SnakeYAML writes without Java tags: enums as names, odd numbers as doubles, others as text. */
	private static Object plain(Object v) {
		if (v instanceof Map) {
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), plain(e.getValue()));
			return out;
		}
		if (v instanceof Collection) {
			List<Object> out = new ArrayList<Object>();
			for (Object o : (Collection<?>) v) out.add(plain(o));
			return out;
		}
		if (v == null || v instanceof String || v instanceof Boolean || v instanceof Integer || v instanceof Long
				|| v instanceof Short || v instanceof Byte || v instanceof Double || v instanceof Float
				|| v instanceof BigInteger || v instanceof java.util.Date) return v;
		if (v instanceof Number) return ((Number) v).doubleValue();
		if (v instanceof Enum) return ((Enum<?>) v).name();
		return v.toString();
	}
}
