// Stand-in for the Bukkit API type of this name: a plug-in's config.yml, read and written with
// snakeyaml. Dotted paths are nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	
	public FileConfiguration(File file)
	{
		this.file = file;
		if(file.exists())
		{
			try(InputStream in = new FileInputStream(file))
			{
				Map<String, Object> loaded = new Yaml().load(in);
				if(loaded != null)
				{
					root = loaded;
				}
			}
			catch(IOException e)
			{
				// Read failures throw here, and parse errors escape; Bukkit's
				// YamlConfiguration.loadConfiguration logs them and goes on with an empty config.
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
	}
	
	/**
	 * The section that holds the path's last key. With create, missing sections are made on the
	 * way; without, null when one is missing.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String[] keys, boolean create)
	{
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1 && section != null; i++)
		{
			Object child = section.get(keys[i]);
			if(!(child instanceof Map) && create)
			{
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return section;
	}
	
	private Object get(String path)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = section(keys, false);
		return section == null ? null : section.get(keys[keys.length - 1]);
	}
	
	/**
	 * A null value removes the key and all under it.
	 */
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		if(value == null)
		{
			Map<String, Object> section = section(keys, false);
			if(section != null)
			{
				section.remove(keys[keys.length - 1]);
			}
		}
		else
		{
			section(keys, true).put(keys[keys.length - 1], value);
		}
	}
	
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}
	/**
	 * A new list that the caller may change, empty when the key is missing.
	 */
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if(value instanceof List)
		{
			for(Object item : (List<?>) value)
			{
				// Every item is kept, with a null item written as "null"; Bukkit keeps only
				// strings and primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
	
	public void save() throws IOException
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(root, out);
		}
	}
}
