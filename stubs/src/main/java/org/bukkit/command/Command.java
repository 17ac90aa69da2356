// Stand-in for the Bukkit API type of this name: a command from plugin.yml and the plug-in that
// registered it.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command
{
	private final String name;
	private final String usage;
	private final JavaPlugin plugin;
	
	public Command(String name, String usage, JavaPlugin plugin)
	{
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Runs the command in its plug-in. When onCommand returns false, the usage text follows.
	 */
	public void execute(CommandSender sender, String label, String[] args)
	{
		// Unlike Bukkit, this tests no plugin.yml permission first and sends the usage whole, not
		// line by line.
		if(!plugin.onCommand(sender, this, label, args) && usage != null)
		{
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
