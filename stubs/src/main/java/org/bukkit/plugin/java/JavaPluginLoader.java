// Stand-in for the server's plug-in loader: the one place a plug-in is loaded from its
// plugin.yml, for a jar in ./plugins and for a test's class path alike.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class JavaPluginLoader
{
	/**
	 * Creates the main class that plugin.yml names, with plugins/<name> as its data folder, adds
	 * its commands to the server's, then enables it.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(ClassLoader loader, Server server, File pluginsFolder, Map<String, Command> commands) throws Exception
	{
		Map<String, Object> description;
		try(InputStream in = loader.getResource("plugin.yml").openStream())
		{
			description = new Yaml().load(in);
		}
		JavaPlugin.loadingServer = server;
		JavaPlugin.loadingFolder = new File(pluginsFolder, (String) description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, String>> pluginCommands = (Map<String, Map<String, String>>) description.get("commands");
		for(Map.Entry<String, Map<String, String>> command : pluginCommands.entrySet())
		{
			// Aliases are ignored here; Bukkit also registers a command under its plugin.yml
			// aliases.
			commands.put(command.getKey(), new Command(command.getKey(), command.getValue().get("usage"), plugin));
		}
		// An exception from onEnable reaches the caller; Bukkit's loader logs it.
		plugin.onEnable();
		return plugin;
	}
}
