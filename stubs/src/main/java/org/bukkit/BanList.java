// Stand-in for the Bukkit API type of this name: one of the server's own ban lists, kept in memory.
package org.bukkit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BanList
{
	public enum Type
	{
		NAME, IP
	}
	
	private final Map<String, BanEntry> entries = new LinkedHashMap<String, BanEntry>();
	
	/**
	 * The expiry and source are not kept: only the target and reason are ever read back.
	 */
	public void addBan(String target, String reason, Date expires, String source)
	{
		entries.put(target, new BanEntry(target, reason));
	}
	public void pardon(String target)
	{
		entries.remove(target);
	}
	/**
	 * Names match exactly and entries never expire, unlike Bukkit, where a ban past its expiry no
	 * longer counts.
	 */
	public boolean isBanned(String target)
	{
		return entries.containsKey(target);
	}
	public BanEntry getBanEntry(String target)
	{
		return entries.get(target);
	}
	public Set<BanEntry> getBanEntries()
	{
		return new LinkedHashSet<BanEntry>(entries.values());
	}
}
