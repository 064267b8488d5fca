/*
 * Loads a YAML file into nested LinkedHashMaps with SnakeYAML and writes root back in block style.
 * Every map key becomes a string on load, so a dotted path like "data.42.balance" finds an entry
 * even when the file holds 42 as a number. Sections handed out by getConfigurationSection are new
 * instances built through the package-private constructor.
 */
package ru.zalnovik.bot.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A FileConfiguration read from and written to a YAML file with SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

	/**
	 * Package-private, so instances come only from loadConfiguration or from
	 * getConfigurationSection in FileConfiguration.
	 */
	YamlConfiguration(Map<String, Object> root) {
		super(root);
	}

	/**
	 * A missing or empty file gives an empty configuration. Keys such as user ids come back as
	 * strings.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		Object tree = null;
		if (file.exists()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				tree = new Yaml().load(reader);
			} catch (IOException e) {
				// A read error is printed and tree stays null, so the result is an empty
				// configuration, the same as for a missing file.
				e.printStackTrace();
			}
		}
		// A top-level value that is not a map, such as a scalar or the null SnakeYAML returns for
		// an empty document, gives an empty root.
		return new YamlConfiguration(tree instanceof Map ? stringKeys((Map<?, ?>) tree) : new LinkedHashMap<String, Object>());
	}

	private static Map<String, Object> stringKeys(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : map.entrySet())
			result.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? stringKeys((Map<?, ?>) e.getValue()) : e.getValue());
		return result;
	}

	@Override
	public synchronized void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Files.write creates the file or truncates an existing one, so the whole file is replaced
		// by the dump of root.
		Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
	}
}
