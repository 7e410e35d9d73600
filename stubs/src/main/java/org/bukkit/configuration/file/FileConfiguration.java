// Stand-in for the server's plug-in API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public FileConfiguration(File file)
	{
		if(file.exists())
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> loaded = new Yaml().load(reader);
				if(loaded != null)
					values.putAll(loaded);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	public void set(String path, Object value)
	{
		// Dotted paths stay one flat key here; Bukkit nests them into sections.
		values.put(path, value);
	}

	public int getInt(String path)
	{
		return values.get(path) instanceof Number number ? number.intValue() : 0;
	}

	public void save(File file) throws IOException
	{
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
	}
}
