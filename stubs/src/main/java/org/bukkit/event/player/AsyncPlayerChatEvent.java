// Stand-in for the Bukkit API type of this name: a player's chat message, before it is sent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Carries no message, format or recipients, unlike Bukkit's event.
 */
public class AsyncPlayerChatEvent
{
	private final Player player;
	private boolean cancelled;
	
	public AsyncPlayerChatEvent(Player player)
	{
		this.player = player;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	public boolean isCancelled()
	{
		return cancelled;
	}
	public void setCancelled(boolean cancel)
	{
		cancelled = cancel;
	}
}
