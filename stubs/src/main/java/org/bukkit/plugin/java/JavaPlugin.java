// Stand-in for the Bukkit API type of this name: only the members PowerfulBans and the stand-in
// server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	// Set by JavaPluginLoader before it creates the plug-in, so that both are known from the
	// constructor on, while the plug-in's own fields are still being built.
	static Server loadingServer;
	static File loadingFolder;
	
	private final Server server = loadingServer;
	private final File dataFolder = loadingFolder;
	private FileConfiguration config;
	
	public Server getServer()
	{
		return server;
	}
	
	public String getName()
	{
		return dataFolder.getName();
	}
	
	/**
	 * Loaded from plugins/<name>/config.yml on the first call, empty when there is no file yet.
	 */
	public FileConfiguration getConfig()
	{
		// No defaults from a bundled config.yml are set, unlike Bukkit's reloadConfig.
		if(config == null)
		{
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
	
	public void saveConfig()
	{
		try
		{
			getConfig().save();
		}
		catch(IOException e)
		{
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
	
	public void onEnable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		return false;
	}
}
