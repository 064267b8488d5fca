package ru.zalnovik.bot.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree of sections addressed by dotted paths such as "data.42.balance". Keys are kept as strings,
 * in file order. Every method locks the configuration, since message threads and Sheduler share it.
 */
public abstract class FileConfiguration {

	protected Map<String, Object> root;

	protected FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	public abstract void save(File file) throws IOException;

	public synchronized void save(String path) throws IOException {
		save(new File(path));
	}

	@SuppressWarnings("unchecked")
	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) return null;
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	/**
	 * Creates the missing parent sections; a null value removes the last key.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	public synchronized boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * Any scalar as text; null when the path is absent or holds a section or list.
	 */
	public synchronized String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map || value instanceof List ? null : String.valueOf(value);
	}

	public synchronized int getInt(String path) {
		Object value = get(path);
		if (value instanceof Number) return ((Number) value).intValue();
		try {
			return Integer.parseInt(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public synchronized boolean getBoolean(String path) {
		return Boolean.parseBoolean(String.valueOf(get(path)));
	}

	public synchronized List<String> getStringList(String path) {
		ArrayList<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) for (Object o : (List<?>) value) list.add(String.valueOf(o));
		return list;
	}

	/**
	 * A copy of the section at path, or null where the path holds no section.
	 */
	@SuppressWarnings("unchecked")
	public synchronized FileConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration(new LinkedHashMap<String, Object>((Map<String, Object>) value)) : null;
	}

	/**
	 * The direct child keys, in file order; deep listing is not supported.
	 */
	public synchronized Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(root.keySet());
	}
}
