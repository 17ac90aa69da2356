// Stand-in for the Bukkit API type of this name: only the members PowerfulBans calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer
{
	InetSocketAddress getAddress();
	void kickPlayer(String message);
}
