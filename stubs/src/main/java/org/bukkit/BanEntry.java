// Stand-in for the Bukkit API type of this name: one entry of a server ban list.
package org.bukkit;

/**
 * Only target and reason; Bukkit's entry also carries creation time, source and expiration.
 */
public class BanEntry
{
	private final String target;
	private final String reason;
	
	BanEntry(String target, String reason)
	{
		this.target = target;
		this.reason = reason;
	}
	
	public String getTarget()
	{
		return target;
	}
	public String getReason()
	{
		return reason;
	}
}
