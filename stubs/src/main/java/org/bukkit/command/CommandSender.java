// Stand-in for the Bukkit API type of this name: only the members PowerfulBans calls.
package org.bukkit.command;

public interface CommandSender
{
	String getName();
	void sendMessage(String message);
	boolean hasPermission(String name);
}
