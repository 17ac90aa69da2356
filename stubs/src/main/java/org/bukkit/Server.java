// Stand-in for the Bukkit API type of this name: only the members PowerfulBans calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server
{
	PluginManager getPluginManager();
	BanList getBanList(BanList.Type type);
	/**
	 * The online player of that name, ignoring case, or null.
	 */
	Player getPlayer(String name);
	/**
	 * The online player of that name, else one who is not online.
	 */
	OfflinePlayer getOfflinePlayer(String name);
	/**
	 * A snapshot, so that players can be kicked while it is iterated.
	 */
	Collection<Player> getOnlinePlayers();
	/**
	 * Returns nothing here; Bukkit's returns the number of players who received the message.
	 */
	void broadcastMessage(String message);
}
