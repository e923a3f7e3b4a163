/*
 * Stub of Bukkit's YAML config; a path is one top-level key here, where Bukkit splits it at dots
 * into sections.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the Bukkit API, which no registry here serves: a YAML config of top-level keys; a key missing
// from the file is read from the defaults, and one missing there reads as 0, false or null.
public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration(File file, InputStream defaults) {
		load(this.defaults, defaults);
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				load(values, in);
			} catch (IOException e) {
				System.out.println("Could not load " + file + ": " + e);
			}
		}
	}

	private static void load(Map<String, Object> into, InputStream in) {
		if (in != null) {
			Map<String, Object> map = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
			if (map != null) {
				into.putAll(map);
			}
		}
	}

	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** A new list each call, empty for a missing key. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List<?> values) {
			for (Object o : values) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	/**
	 * A null value is stored here, hiding the default; Bukkit removes the key.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		}
	}
}
