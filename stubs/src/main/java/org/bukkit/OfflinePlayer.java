// Stand-in for the Bukkit API type of this name: only the members PowerfulBans calls.
package org.bukkit;

public interface OfflinePlayer
{
	String getName();
}
