// Stand-in for the Bukkit API type of this name: one entry of a server ban list.
package org.bukkit;

import java.util.Date;

public class BanEntry
{
	private final String target;
	private final String reason;
	private final Date expires;
	private final String source;
	
	BanEntry(String target, String reason, Date expires, String source)
	{
		this.target = target;
		this.reason = reason;
		this.expires = expires;
		this.source = source;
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
