/*
 * Records bans and mutes for player names and addresses, and enforces them when players log in and
 * when they chat. The /pb command keeps four lists in the plug-in's config: banned names, banned
 * addresses, muted names and muted addresses. Each target also gets a config section holding its
 * reason, a temporary flag, a calendar end date and a readable duration. The /pbvanilla command
 * uses the server's built-in name and IP ban lists instead and never touches the config. The login
 * handler refuses names and addresses on the config lists, and the chat handler cancels messages
 * from muted ones. Both drop an expired temporary entry the first time they meet it after its end,
 * and the command and both handlers share the plug-in's lock while they use the lists.
 */
package pbmain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.bukkit.BanEntry;
import org.bukkit.BanList.Type;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves both as the plug-in's main class and as its own event listener, which is why onEnable
 * registers this same object with the plug-in manager.
 */
public class PBMain extends JavaPlugin implements Listener
{
	/**
	 * In-memory copy of the config's BannedPlayers list, read once when the plug-in object is
	 * created. Each /pb change edits this list and then writes the whole list back under the same
	 * key before saving. The list and the file only agree while both steps happen together.
	 */
	private List<String> BannedPlayers = getConfig().getStringList("BannedPlayers");
	/**
	 * Addresses are kept here in dotted form, but their detail sections in the config use dashed
	 * keys. Lookups in this list and in those sections therefore need different spellings of the
	 * same address.
	 */
	private List<String> BannedIPs = getConfig().getStringList("BannedIPs");
	
	/**
	 * Names muted through /pb. The chat handler walks this list for every chat message, before it
	 * checks the address mutes.
	 */
	private List<String> MutedPlayers = getConfig().getStringList("MutedPlayers");
	/**
	 * Dotted addresses muted through /pb. They are compared with the speaker's current address in
	 * the chat handler.
	 */
	private List<String> MutedIPs = getConfig().getStringList("MutedIPs");
	
	public void onEnable()
	{
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	/**
	 * Builds the bracketed tag that starts every reply and broadcast. ChatColor values turn into
	 * their colour codes when concatenated with strings.
	 */
	private String getPrefix()
	{
		return ChatColor.RED + "[" + ChatColor.GREEN + "PowerfulBans" + ChatColor.RED + "] ";
	}
	
	/**
	 * Ban and mute keys share a name's (or dashed address's) section, so each clear removes only
	 * its own keys.
	 */
	private void removeKeys(String section, String... keys)
	{
		for(String key : keys)
		{
			// Setting a path to null deletes it from the config. For BanEndDate or MuteEndDate
			// this drops the whole nested section with its six fields at once, and clearing an
			// absent key changes nothing.
			getConfig().set(section + "." + key, null);
		}
	}
	
	/**
	 * Adds an entry to the server's name ban list. The null expiry means the entry has no end
	 * time, and the sender's name is recorded as its source. Only /pbvanilla calls this, so these
	 * bans live outside the plug-in's config.
	 */
	private void banPlayer(String playerName, String banReason, String bannerName)
	{
		getServer().getBanList(Type.NAME).addBan(playerName, banReason, null, bannerName);
	}
	/**
	 * Removes the name from the server's ban list. /pbvanilla checks isPlayerBanned first so that
	 * it can report a name that is not on the list.
	 */
	private void unbanPlayer(String playerName)
	{
		getServer().getBanList(Type.NAME).pardon(playerName);
	}
	/**
	 * Also used by the login handler: a name that is on both BannedPlayers and the server's list
	 * makes that handler stop at once.
	 */
	private boolean isPlayerBanned(String playerName)
	{
		return getServer().getBanList(Type.NAME).isBanned(playerName);
	}
	
	/**
	 * Same as banPlayer but for the server's IP list. The address is passed in its dotted form,
	 * unchanged.
	 */
	private void banIP(String IP, String banReason, String bannerName)
	{
		getServer().getBanList(Type.IP).addBan(IP, banReason, null, bannerName);
	}
	private void unbanIP(String IP)
	{
		getServer().getBanList(Type.IP).pardon(IP);
	}
	/**
	 * Called by /pbvanilla and by the login handler, which passes the dotted address it read from
	 * BannedIPs.
	 */
	private boolean isIPBanned(String IP)
	{
		return getServer().getBanList(Type.IP).isBanned(IP);
	}
	
	/**
	 * Returns the server's name ban entries. /pbvanilla banlist reads only each entry's target.
	 */
	private Set<BanEntry> getBanList()
	{
		return getServer().getBanList(Type.NAME).getBanEntries();
	}
	/**
	 * IP counterpart of getBanList, used by /pbvanilla baniplist.
	 */
	private Set<BanEntry> getBanIPList()
	{
		return getServer().getBanList(Type.IP).getBanEntries();
	}
	
	/**
	 * Dispatches /pb and /pbvanilla on the first argument, compared without regard to case. Most
	 * subcommands check the argument count first, then the permission, then whether the target is
	 * already in the wanted state, and only then change lists or config. An unknown subcommand
	 * matches no branch and gets no reply.
	 */
	public synchronized boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("pb"))
		{
			// With no subcommand only the help lines are sent. This block checks no permission, so
			// any sender can see them.
			if(args.length == 0)
			{
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb ban <player> <reason>: Ban a player with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempban <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban a player with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unban <player>: Unban a banned player.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb kick <player> <reason>: Kick a player with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb banip <IP> <reason>: Ban an IP with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempbanip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban an IP with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unbanip <IP>: Unban an IP.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb kickip <IP> <reason>: Kick an IP with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb mute <player> <reason>: Mute a player with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempmute <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute a player with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb muteip <IP> <reason>: Mute an IP with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempmuteip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute an IP with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb banlist: Show the list of all total bans.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb baniplist: Show the list of all total IP bans.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb mutelist: Show the list of all total mutes.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pb muteiplist: Show the list of all total IP mutes.");
			}
			else if(args[0].equalsIgnoreCase("ban"))
			{
				// Needs a name and a one-word reason. Words after args[2] are ignored, so spaces
				// in a reason have to be typed as underscores.
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb ban <player> <reason>: Ban a player with a specified reason.");
				}
				else
				{
					// The permission is checked only after the argument count, so a sender without
					// permission who leaves out arguments still gets the usage line.
					if(!sender.hasPermission("powerfulbans.ban"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban a player.");
						return false;
					}
					// Both lookups are made up front: the online Player is needed for the kick,
					// and the OfflinePlayer supplies the name when the target is not online.
					Player player = getServer().getPlayer(args[1]);
					OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
					if(player != null)
					{
						// The duplicate check compares exact strings, so a name stored with
						// different letter case is not treated as the same entry.
						if(BannedPlayers.contains(player.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already banned.");
							return false;
						}
						// The list is written back first, then the reason and flag are set, and a
						// single saveConfig persists all three.
						BannedPlayers.add(player.getName());
						getConfig().set("BannedPlayers", BannedPlayers);
						// The stored reason starts with a red code, has underscores turned into
						// spaces and & codes translated. For example, Spamming_&cchat becomes red
						// "Spamming " followed by "chat" in the colour that &c names.
						getConfig().set(player.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						// IsTempBanned false makes the login handler refuse this name without
						// looking at any end date.
						getConfig().set(player.getName() + ".IsTempBanned", false);
						saveConfig();
						// The kick comes after saveConfig, so the ban is already on disk when the
						// player is removed. The kick text is the reason without the plug-in
						// prefix.
						player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						// Offline target: the same list entry and keys are written, and no kick is
						// needed.
						if(BannedPlayers.contains(offplayer.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already banned.");
							return false;
						}
						BannedPlayers.add(offplayer.getName());
						getConfig().set("BannedPlayers", BannedPlayers);
						getConfig().set(offplayer.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						getConfig().set(offplayer.getName() + ".IsTempBanned", false);
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
				}
			}
			else if(args[0].equalsIgnoreCase("tempban"))
			{
				// Needs all eight arguments: name, reason, then the six duration counts in the
				// order years, months, days, hours, minutes, seconds.
				if(args.length < 9)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempban <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban a player with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.tempban"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempban a player.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
					if(player != null)
					{
						if(BannedPlayers.contains(player.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already banned.");
							return false;
						}
						// The end date starts from the current local time, and each unit is added
						// in turn below.
						Date BanEndDate = new Date();
						// All six duration arguments must parse as int. Integer.valueOf throws
						// NumberFormatException for anything else, before the ban is recorded.
						int Years = Integer.valueOf(args[3]);
						int Months = Integer.valueOf(args[4]);
						int Days = Integer.valueOf(args[5]);
						int Hours = Integer.valueOf(args[6]);
						int Minutes = Integer.valueOf(args[7]);
						int Seconds = Integer.valueOf(args[8]);
						BannedPlayers.add(player.getName());
						getConfig().set("BannedPlayers", BannedPlayers);
						getConfig().set(player.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						// Date's setters are lenient, so an overflowing field rolls into the next
						// larger one. A month index of 10 plus 3 gives 13, which becomes index 1
						// of the following year. A day-of-month that the new month lacks, such as
						// the 31st after moving to a 30-day month, rolls on into the month after
						// it. Negative counts move the date backwards, so it can already be in the
						// past.
						BanEndDate.setYear(BanEndDate.getYear() + Years);
						BanEndDate.setMonth(BanEndDate.getMonth() + Months);
						BanEndDate.setDate(BanEndDate.getDate() + Days);
						BanEndDate.setHours(BanEndDate.getHours() + Hours);
						BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
						BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
						// getYear counts from 1900 and getMonth from 0, so 1900 and 1 are added to
						// store calendar values; an internal month index of 0 is stored as Month
						// 1. The login handler subtracts both again when it rebuilds the date.
						getConfig().set(player.getName() + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
						getConfig().set(player.getName() + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
						getConfig().set(player.getName() + ".BanEndDate.Day", BanEndDate.getDate());
						getConfig().set(player.getName() + ".BanEndDate.Hours", BanEndDate.getHours());
						getConfig().set(player.getName() + ".BanEndDate.Minutes", BanEndDate.getMinutes());
						getConfig().set(player.getName() + ".BanEndDate.Seconds", BanEndDate.getSeconds());
						// IsTempBanned true makes the login handler compare the stored end date
						// with the current time.
						getConfig().set(player.getName() + ".IsTempBanned", true);
						// BanTime collects each positive unit with a leading space, using the
						// singular form for exactly 1. Days 2, hours 1 and seconds 30 give " 2
						// days 1 hour 30 seconds", which is why the messages write "lasts for"
						// with no space after it. If all six counts are zero the string stays
						// empty and the text reads "lasts for.".
						String BanTime = "";
						// Only positive counts are described. Zero or negative counts still went
						// into the end date above but are left out of the text.
						if(Years > 0)
						{
							if(Years == 1)
							{
								BanTime += " 1 year";
							}
							else
							{
								BanTime += " " + Years + " years";
							}
						}
						if(Months > 0)
						{
							if(Months == 1)
							{
								BanTime += " 1 month";
							}
							else
							{
								BanTime += " " + Months + " months";
							}
						}
						if(Days > 0)
						{
							if(Days == 1)
							{
								BanTime += " 1 day";
							}
							else
							{
								BanTime += " " + Days + " days";
							}
						}
						if(Hours > 0)
						{
							if(Hours == 1)
							{
								BanTime += " 1 hour";
							}
							else
							{
								BanTime += " " + Hours + " hours";
							}
						}
						if(Minutes > 0)
						{
							if(Minutes == 1)
							{
								BanTime += " 1 minute";
							}
							else
							{
								BanTime += " " + Minutes + " minutes";
							}
						}
						if(Seconds > 0)
						{
							if(Seconds == 1)
							{
								BanTime += " 1 second";
							}
							else
							{
								BanTime += " " + Seconds + " seconds";
							}
						}
						// The readable duration is stored once here and reused in every later
						// refusal and broadcast, so it always states the original length rather
						// than the time left.
						getConfig().set(player.getName() + ".BanTime", BanTime);
						saveConfig();
						// The newline puts the reason and the duration on separate lines of the
						// kick screen.
						player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.RED + "\nYour ban lasts for" + BanTime + ".");
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
					}
					else
					{
						// Offline tempban: the same parsing, end date and duration text as above,
						// without a kick.
						if(BannedPlayers.contains(offplayer.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already banned.");
							return false;
						}
						// As in the online branch, all six counts are parsed before BannedPlayers
						// changes, so a bad number leaves the list untouched.
						Date BanEndDate = new Date();
						int Years = Integer.valueOf(args[3]);
						int Months = Integer.valueOf(args[4]);
						int Days = Integer.valueOf(args[5]);
						int Hours = Integer.valueOf(args[6]);
						int Minutes = Integer.valueOf(args[7]);
						int Seconds = Integer.valueOf(args[8]);
						BannedPlayers.add(offplayer.getName());
						getConfig().set("BannedPlayers", BannedPlayers);
						getConfig().set(offplayer.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						BanEndDate.setYear(BanEndDate.getYear() + Years);
						BanEndDate.setMonth(BanEndDate.getMonth() + Months);
						BanEndDate.setDate(BanEndDate.getDate() + Days);
						BanEndDate.setHours(BanEndDate.getHours() + Hours);
						BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
						BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
						getConfig().set(offplayer.getName() + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
						getConfig().set(offplayer.getName() + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
						getConfig().set(offplayer.getName() + ".BanEndDate.Day", BanEndDate.getDate());
						getConfig().set(offplayer.getName() + ".BanEndDate.Hours", BanEndDate.getHours());
						getConfig().set(offplayer.getName() + ".BanEndDate.Minutes", BanEndDate.getMinutes());
						getConfig().set(offplayer.getName() + ".BanEndDate.Seconds", BanEndDate.getSeconds());
						getConfig().set(offplayer.getName() + ".IsTempBanned", true);
						String BanTime = "";
						if(Years > 0)
						{
							if(Years == 1)
							{
								BanTime += " 1 year";
							}
							else
							{
								BanTime += " " + Years + " years";
							}
						}
						if(Months > 0)
						{
							if(Months == 1)
							{
								BanTime += " 1 month";
							}
							else
							{
								BanTime += " " + Months + " months";
							}
						}
						if(Days > 0)
						{
							if(Days == 1)
							{
								BanTime += " 1 day";
							}
							else
							{
								BanTime += " " + Days + " days";
							}
						}
						if(Hours > 0)
						{
							if(Hours == 1)
							{
								BanTime += " 1 hour";
							}
							else
							{
								BanTime += " " + Hours + " hours";
							}
						}
						if(Minutes > 0)
						{
							if(Minutes == 1)
							{
								BanTime += " 1 minute";
							}
							else
							{
								BanTime += " " + Minutes + " minutes";
							}
						}
						if(Seconds > 0)
						{
							if(Seconds == 1)
							{
								BanTime += " 1 second";
							}
							else
							{
								BanTime += " " + Seconds + " seconds";
							}
						}
						getConfig().set(offplayer.getName() + ".BanTime", BanTime);
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
					}
				}
			}
			else if(args[0].equalsIgnoreCase("unban"))
			{
				// Unban takes only the name; any further arguments are ignored.
				if(args.length < 2)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unban <player>: Unban a banned player.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.unban"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban a player.");
						return false;
					}
					// Only the OfflinePlayer lookup is used, so the name it reports must match the
					// stored string exactly for the unban to find it.
					OfflinePlayer player = getServer().getOfflinePlayer(args[1]);
					if(!BannedPlayers.contains(player.getName()))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is not banned.");
						return false;
					}
					// Taking the name off the list is what ends the login refusal. removeKeys then
					// clears only the ban keys, so any mute stored in the same name section stays
					// in force.
					BannedPlayers.remove(player.getName());
					getConfig().set("BannedPlayers", BannedPlayers);
					removeKeys(player.getName(), "BanReason", "IsTempBanned", "BanEndDate", "BanTime");
					saveConfig();
					sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned " + player.getName() + ".");
				}
			}
			else if(args[0].equalsIgnoreCase("kick"))
			{
				// Kick acts only on an online player and writes nothing to the config.
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb kick <player> <reason>: Kick a player with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.kick"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to kick a player.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					if(player != null)
					{
						// The kick message is the reason with the same underscore and & code
						// handling used for bans.
						player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You kicked " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + args[1] + " is not online.");
					}
				}
			}
			else if(args[0].equalsIgnoreCase("banip"))
			{
				// The target may be an online player's name, in which case that player's current
				// address is banned, or a literal address.
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb banip <IP|player> <reason>: Ban an IP with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.banip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban an IP.");
						return false;
					}
					// The online-name lookup is tried first, so a name that matches an online
					// player is never read as an address.
					Player player = getServer().getPlayer(args[1]);
					if(player != null)
					{
						// getHostAddress gives the address as text, the same form the login
						// handler compares against.
						String IP = player.getAddress().getAddress().getHostAddress();
						if(BannedIPs.contains(IP))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already banned.");
							return false;
						}
						BannedIPs.add(IP);
						getConfig().set("BannedIPs", BannedIPs);
						// Dots in the IP would be read as config path separators, so they are stored as dashes
						getConfig().set(IP.replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						saveConfig();
						// Every online player on the banned address is kicked, the named player
						// included.
						for(Player player2 : getServer().getOnlinePlayers())
						{
							String IP2 = player2.getAddress().getAddress().getHostAddress();
							if(IP2.equals(IP))
							{
								player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
							}
						}
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						// A target that is not an online name counts as an address when its first
						// character is a digit from 1 to 9. Anything else, including text starting
						// with 0, is refused, and the rest of the text is not checked.
						if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
						{
							if(BannedIPs.contains(args[1]))
							{
								sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already banned.");
								return false;
							}
							BannedIPs.add(args[1]);
							getConfig().set("BannedIPs", BannedIPs);
							// No IsTempBanned key is written for a permanent address ban. The
							// login handler reads the missing flag as false and refuses the
							// address with the stored reason.
							getConfig().set(args[1].replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
							saveConfig();
							for(Player player2 : getServer().getOnlinePlayers())
							{
								String IP2 = player2.getAddress().getAddress().getHostAddress();
								if(IP2.equals(args[1]))
								{
									player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
								}
							}
							sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
						}
						else
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
							return false;
						}
					}
				}
			}
			else if(args[0].equalsIgnoreCase("tempbanip"))
			{
				// Takes the same duration arguments as tempban; the target is an online name or a
				// literal address, resolved as in banip.
				if(args.length < 9)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempbanip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban an IP with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.tempbanip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempban an IP.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					if(player != null)
					{
						String IP = player.getAddress().getAddress().getHostAddress();
						if(BannedIPs.contains(IP))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already banned.");
							return false;
						}
						// The end date and duration text are built exactly as in tempban, but
						// everything is stored under the dashed address section.
						Date BanEndDate = new Date();
						int Years = Integer.valueOf(args[3]);
						int Months = Integer.valueOf(args[4]);
						int Days = Integer.valueOf(args[5]);
						int Hours = Integer.valueOf(args[6]);
						int Minutes = Integer.valueOf(args[7]);
						int Seconds = Integer.valueOf(args[8]);
						BannedIPs.add(IP);
						getConfig().set("BannedIPs", BannedIPs);
						getConfig().set(IP.replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						BanEndDate.setYear(BanEndDate.getYear() + Years);
						BanEndDate.setMonth(BanEndDate.getMonth() + Months);
						BanEndDate.setDate(BanEndDate.getDate() + Days);
						BanEndDate.setHours(BanEndDate.getHours() + Hours);
						BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
						BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
						// Each section key is rebuilt with dots replaced by dashes; an address
						// a.b.c.d is stored under a-b-c-d.
						getConfig().set(IP.replace(".", "-") + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
						getConfig().set(IP.replace(".", "-") + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
						getConfig().set(IP.replace(".", "-") + ".BanEndDate.Day", BanEndDate.getDate());
						getConfig().set(IP.replace(".", "-") + ".BanEndDate.Hours", BanEndDate.getHours());
						getConfig().set(IP.replace(".", "-") + ".BanEndDate.Minutes", BanEndDate.getMinutes());
						getConfig().set(IP.replace(".", "-") + ".BanEndDate.Seconds", BanEndDate.getSeconds());
						getConfig().set(IP.replace(".", "-") + ".IsTempBanned", true);
						String BanTime = "";
						if(Years > 0)
						{
							if(Years == 1)
							{
								BanTime += " 1 year";
							}
							else
							{
								BanTime += " " + Years + " years";
							}
						}
						if(Months > 0)
						{
							if(Months == 1)
							{
								BanTime += " 1 month";
							}
							else
							{
								BanTime += " " + Months + " months";
							}
						}
						if(Days > 0)
						{
							if(Days == 1)
							{
								BanTime += " 1 day";
							}
							else
							{
								BanTime += " " + Days + " days";
							}
						}
						if(Hours > 0)
						{
							if(Hours == 1)
							{
								BanTime += " 1 hour";
							}
							else
							{
								BanTime += " " + Hours + " hours";
							}
						}
						if(Minutes > 0)
						{
							if(Minutes == 1)
							{
								BanTime += " 1 minute";
							}
							else
							{
								BanTime += " " + Minutes + " minutes";
							}
						}
						if(Seconds > 0)
						{
							if(Seconds == 1)
							{
								BanTime += " 1 second";
							}
							else
							{
								BanTime += " " + Seconds + " seconds";
							}
						}
						getConfig().set(IP.replace(".", "-") + ".BanTime", BanTime);
						saveConfig();
						// The kick loop runs after saveConfig, so the entry is stored before
						// anyone on the address is removed. Each kicked player sees the reason and
						// the duration.
						for(Player player2 : getServer().getOnlinePlayers())
						{
							String IP2 = player2.getAddress().getAddress().getHostAddress();
							if(IP2.equals(IP))
							{
								player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.RED + "\nYour ban lasts for" + BanTime + ".");
							}
						}
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
					}
					else
					{
						if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
						{
							if(BannedIPs.contains(args[1]))
							{
								sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already banned.");
								return false;
							}
							// Here IP is simply the argument, so the dashed section keys and the
							// dotted list entry come from the same text.
							String IP = args[1];
							Date BanEndDate = new Date();
							int Years = Integer.valueOf(args[3]);
							int Months = Integer.valueOf(args[4]);
							int Days = Integer.valueOf(args[5]);
							int Hours = Integer.valueOf(args[6]);
							int Minutes = Integer.valueOf(args[7]);
							int Seconds = Integer.valueOf(args[8]);
							BannedIPs.add(args[1]);
							getConfig().set("BannedIPs", BannedIPs);
							getConfig().set(args[1].replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
							BanEndDate.setYear(BanEndDate.getYear() + Years);
							BanEndDate.setMonth(BanEndDate.getMonth() + Months);
							BanEndDate.setDate(BanEndDate.getDate() + Days);
							BanEndDate.setHours(BanEndDate.getHours() + Hours);
							BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
							BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
							getConfig().set(IP.replace(".", "-") + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
							getConfig().set(IP.replace(".", "-") + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
							getConfig().set(IP.replace(".", "-") + ".BanEndDate.Day", BanEndDate.getDate());
							getConfig().set(IP.replace(".", "-") + ".BanEndDate.Hours", BanEndDate.getHours());
							getConfig().set(IP.replace(".", "-") + ".BanEndDate.Minutes", BanEndDate.getMinutes());
							getConfig().set(IP.replace(".", "-") + ".BanEndDate.Seconds", BanEndDate.getSeconds());
							getConfig().set(IP.replace(".", "-") + ".IsTempBanned", true);
							String BanTime = "";
							if(Years > 0)
							{
								if(Years == 1)
								{
									BanTime += " 1 year";
								}
								else
								{
									BanTime += " " + Years + " years";
								}
							}
							if(Months > 0)
							{
								if(Months == 1)
								{
									BanTime += " 1 month";
								}
								else
								{
									BanTime += " " + Months + " months";
								}
							}
							if(Days > 0)
							{
								if(Days == 1)
								{
									BanTime += " 1 day";
								}
								else
								{
									BanTime += " " + Days + " days";
								}
							}
							if(Hours > 0)
							{
								if(Hours == 1)
								{
									BanTime += " 1 hour";
								}
								else
								{
									BanTime += " " + Hours + " hours";
								}
							}
							if(Minutes > 0)
							{
								if(Minutes == 1)
								{
									BanTime += " 1 minute";
								}
								else
								{
									BanTime += " " + Minutes + " minutes";
								}
							}
							if(Seconds > 0)
							{
								if(Seconds == 1)
								{
									BanTime += " 1 second";
								}
								else
								{
									BanTime += " " + Seconds + " seconds";
								}
							}
							getConfig().set(IP.replace(".", "-") + ".BanTime", BanTime);
							saveConfig();
							for(Player player2 : getServer().getOnlinePlayers())
							{
								String IP2 = player2.getAddress().getAddress().getHostAddress();
								if(IP2.equals(args[1]))
								{
									player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.RED + "\nYour ban lasts for" + BanTime + ".");
								}
							}
							sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
						}
						else
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
							return false;
						}
					}
				}
			}
			else if(args[0].equalsIgnoreCase("unbanip"))
			{
				// Only a literal address is accepted here, not a player name, and it must match a
				// BannedIPs entry character for character.
				if(args.length < 2)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unbanip <IP>: Unban a banned IP.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.unbanip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban an IP.");
						return false;
					}
					if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
					{
						if(!BannedIPs.contains(args[1]))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is not banned.");
							return false;
						}
						BannedIPs.remove(args[1]);
						getConfig().set("BannedIPs", BannedIPs);
						// The section key is rebuilt with the same dot-to-dash change used when
						// the ban was written. Mute keys for the same address stay.
						removeKeys(args[1].replace(".", "-"), "BanReason", "IsTempBanned", "BanEndDate", "BanTime");
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned IP \"" + args[1] + "\".");
					}
					else
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
						return false;
					}
				}
			}
			else if(args[0].equalsIgnoreCase("kickip"))
			{
				// Kicks every online player on one address; nothing is stored.
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb kickip <IP|player> <reason>: Kick a player with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.kickip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to kick an IP.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					if(player != null)
					{
						// With an online name, that player's address is used, so every other
						// player connected from the same address is kicked as well.
						String IP = player.getAddress().getAddress().getHostAddress();
						for(Player player2 : getServer().getOnlinePlayers())
						{
							String IP2 = player2.getAddress().getAddress().getHostAddress();
							if(IP2.equals(IP))
							{
								player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
							}
						}
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You kicked IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
						{
							// With a literal address, if no one matches, the success reply is
							// still sent and nobody is kicked.
							for(Player player2 : getServer().getOnlinePlayers())
							{
								String IP = player2.getAddress().getAddress().getHostAddress();
								if(IP.equals(args[1]))
								{
									player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
								}
							}
							sender.sendMessage(getPrefix() + ChatColor.GREEN + "You kicked IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
						}
						else
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
							return false;
						}
					}
				}
			}
			else if(args[0].equalsIgnoreCase("mute"))
			{
				// Mute follows the ban flow but writes the Mute keys and never kicks. It only
				// takes effect in the chat handler.
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb mute <player> <reason>: Mute a player with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.mute"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to mute a player.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
					if(player != null)
					{
						if(MutedPlayers.contains(player.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already muted.");
							return false;
						}
						MutedPlayers.add(player.getName());
						getConfig().set("MutedPlayers", MutedPlayers);
						getConfig().set(player.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						// IsTempMuted false makes the chat handler cancel every message from this
						// name without checking an end date.
						getConfig().set(player.getName() + ".IsTempMuted", false);
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						if(MutedPlayers.contains(offplayer.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already muted.");
							return false;
						}
						MutedPlayers.add(offplayer.getName());
						getConfig().set("MutedPlayers", MutedPlayers);
						getConfig().set(offplayer.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						getConfig().set(offplayer.getName() + ".IsTempMuted", false);
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
				}
			}
			else if(args[0].equalsIgnoreCase("tempmute"))
			{
				// Tempmute parses the same six counts as tempban and stores MuteEndDate and
				// MuteTime instead of the ban keys.
				if(args.length < 9)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempmute <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute a player with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.tempmute"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempmute a player.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
					if(player != null)
					{
						if(MutedPlayers.contains(player.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already muted.");
							return false;
						}
						// As with tempban, all six counts are parsed before MutedPlayers changes.
						Date MuteEndDate = new Date();
						int Years = Integer.valueOf(args[3]);
						int Months = Integer.valueOf(args[4]);
						int Days = Integer.valueOf(args[5]);
						int Hours = Integer.valueOf(args[6]);
						int Minutes = Integer.valueOf(args[7]);
						int Seconds = Integer.valueOf(args[8]);
						MutedPlayers.add(player.getName());
						getConfig().set("MutedPlayers", MutedPlayers);
						getConfig().set(player.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						MuteEndDate.setYear(MuteEndDate.getYear() + Years);
						MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
						MuteEndDate.setDate(MuteEndDate.getDate() + Days);
						MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
						MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
						MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
						getConfig().set(player.getName() + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
						getConfig().set(player.getName() + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
						getConfig().set(player.getName() + ".MuteEndDate.Day", MuteEndDate.getDate());
						getConfig().set(player.getName() + ".MuteEndDate.Hours", MuteEndDate.getHours());
						getConfig().set(player.getName() + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
						getConfig().set(player.getName() + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
						getConfig().set(player.getName() + ".IsTempMuted", true);
						String MuteTime = "";
						if(Years > 0)
						{
							if(Years == 1)
							{
								MuteTime += " 1 year";
							}
							else
							{
								MuteTime += " " + Years + " years";
							}
						}
						if(Months > 0)
						{
							if(Months == 1)
							{
								MuteTime += " 1 month";
							}
							else
							{
								MuteTime += " " + Months + " months";
							}
						}
						if(Days > 0)
						{
							if(Days == 1)
							{
								MuteTime += " 1 day";
							}
							else
							{
								MuteTime += " " + Days + " days";
							}
						}
						if(Hours > 0)
						{
							if(Hours == 1)
							{
								MuteTime += " 1 hour";
							}
							else
							{
								MuteTime += " " + Hours + " hours";
							}
						}
						if(Minutes > 0)
						{
							if(Minutes == 1)
							{
								MuteTime += " 1 minute";
							}
							else
							{
								MuteTime += " " + Minutes + " minutes";
							}
						}
						if(Seconds > 0)
						{
							if(Seconds == 1)
							{
								MuteTime += " 1 second";
							}
							else
							{
								MuteTime += " " + Seconds + " seconds";
							}
						}
						// MuteTime is repeated on every blocked message, so it gives the original
						// length, not what remains.
						getConfig().set(player.getName() + ".MuteTime", MuteTime);
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
					}
					else
					{
						if(MutedPlayers.contains(offplayer.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already muted.");
							return false;
						}
						Date MuteEndDate = new Date();
						int Years = Integer.valueOf(args[3]);
						int Months = Integer.valueOf(args[4]);
						int Days = Integer.valueOf(args[5]);
						int Hours = Integer.valueOf(args[6]);
						int Minutes = Integer.valueOf(args[7]);
						int Seconds = Integer.valueOf(args[8]);
						MutedPlayers.add(offplayer.getName());
						getConfig().set("MutedPlayers", MutedPlayers);
						getConfig().set(offplayer.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						MuteEndDate.setYear(MuteEndDate.getYear() + Years);
						MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
						MuteEndDate.setDate(MuteEndDate.getDate() + Days);
						MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
						MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
						MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
						getConfig().set(offplayer.getName() + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
						getConfig().set(offplayer.getName() + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
						getConfig().set(offplayer.getName() + ".MuteEndDate.Day", MuteEndDate.getDate());
						getConfig().set(offplayer.getName() + ".MuteEndDate.Hours", MuteEndDate.getHours());
						getConfig().set(offplayer.getName() + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
						getConfig().set(offplayer.getName() + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
						getConfig().set(offplayer.getName() + ".IsTempMuted", true);
						String MuteTime = "";
						if(Years > 0)
						{
							if(Years == 1)
							{
								MuteTime += " 1 year";
							}
							else
							{
								MuteTime += " " + Years + " years";
							}
						}
						if(Months > 0)
						{
							if(Months == 1)
							{
								MuteTime += " 1 month";
							}
							else
							{
								MuteTime += " " + Months + " months";
							}
						}
						if(Days > 0)
						{
							if(Days == 1)
							{
								MuteTime += " 1 day";
							}
							else
							{
								MuteTime += " " + Days + " days";
							}
						}
						if(Hours > 0)
						{
							if(Hours == 1)
							{
								MuteTime += " 1 hour";
							}
							else
							{
								MuteTime += " " + Hours + " hours";
							}
						}
						if(Minutes > 0)
						{
							if(Minutes == 1)
							{
								MuteTime += " 1 minute";
							}
							else
							{
								MuteTime += " " + Minutes + " minutes";
							}
						}
						if(Seconds > 0)
						{
							if(Seconds == 1)
							{
								MuteTime += " 1 second";
							}
							else
							{
								MuteTime += " " + Seconds + " seconds";
							}
						}
						getConfig().set(offplayer.getName() + ".MuteTime", MuteTime);
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
					}
				}
			}
			else if(args[0].equalsIgnoreCase("unmute"))
			{
				// Unmute takes only the name; the entry must be on MutedPlayers with exactly the
				// spelling the lookup reports.
				if(args.length < 2)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unmute <player>: Unmute a muted player.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.unmute"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unmute a player.");
						return false;
					}
					OfflinePlayer player = getServer().getOfflinePlayer(args[1]);
					if(!MutedPlayers.contains(player.getName()))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is not muted.");
						return false;
					}
					MutedPlayers.remove(player.getName());
					getConfig().set("MutedPlayers", MutedPlayers);
					// Only the four mute keys are removed, so ban keys in the same name section
					// are left alone.
					removeKeys(player.getName(), "MuteReason", "IsTempMuted", "MuteEndDate", "MuteTime");
					saveConfig();
					sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unmuted " + player.getName() + ".");
				}
			}
			else if(args[0].equalsIgnoreCase("muteip"))
			{
				// Like banip, but nobody is kicked; the mute applies from the next chat message
				// sent from that address.
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb muteip <IP> <reason>: Mute an IP with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.muteip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to mute an IP.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					if(player != null)
					{
						String IP = player.getAddress().getAddress().getHostAddress();
						if(MutedIPs.contains(IP))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already muted.");
							return false;
						}
						MutedIPs.add(IP);
						getConfig().set("MutedIPs", MutedIPs);
						// No IsTempMuted key is written, and the chat handler reads the missing
						// flag as false, so the mute is permanent.
						getConfig().set(IP.replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
						{
							if(MutedIPs.contains(args[1]))
							{
								sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already muted.");
								return false;
							}
							MutedIPs.add(args[1]);
							getConfig().set("MutedIPs", MutedIPs);
							getConfig().set(args[1].replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
							saveConfig();
							sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
						}
						else
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
							return false;
						}
					}
				}
			}
			else if(args[0].equalsIgnoreCase("tempmuteip"))
			{
				// Same argument layout as tempbanip, with the results stored under the mute keys
				// of the dashed address section.
				if(args.length < 9)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb tempmuteip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute an IP with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.tempmuteip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempmute an IP.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					if(player != null)
					{
						String IP = player.getAddress().getAddress().getHostAddress();
						if(MutedIPs.contains(IP))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already muted.");
							return false;
						}
						// The end date and duration text are built as in tempban; only the target
						// keys differ.
						Date MuteEndDate = new Date();
						int Years = Integer.valueOf(args[3]);
						int Months = Integer.valueOf(args[4]);
						int Days = Integer.valueOf(args[5]);
						int Hours = Integer.valueOf(args[6]);
						int Minutes = Integer.valueOf(args[7]);
						int Seconds = Integer.valueOf(args[8]);
						MutedIPs.add(IP);
						getConfig().set("MutedIPs", MutedIPs);
						getConfig().set(IP.replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						MuteEndDate.setYear(MuteEndDate.getYear() + Years);
						MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
						MuteEndDate.setDate(MuteEndDate.getDate() + Days);
						MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
						MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
						MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
						getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
						getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
						getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Day", MuteEndDate.getDate());
						getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Hours", MuteEndDate.getHours());
						getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
						getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
						getConfig().set(IP.replace(".", "-") + ".IsTempMuted", true);
						String MuteTime = "";
						if(Years > 0)
						{
							if(Years == 1)
							{
								MuteTime += " 1 year";
							}
							else
							{
								MuteTime += " " + Years + " years";
							}
						}
						if(Months > 0)
						{
							if(Months == 1)
							{
								MuteTime += " 1 month";
							}
							else
							{
								MuteTime += " " + Months + " months";
							}
						}
						if(Days > 0)
						{
							if(Days == 1)
							{
								MuteTime += " 1 day";
							}
							else
							{
								MuteTime += " " + Days + " days";
							}
						}
						if(Hours > 0)
						{
							if(Hours == 1)
							{
								MuteTime += " 1 hour";
							}
							else
							{
								MuteTime += " " + Hours + " hours";
							}
						}
						if(Minutes > 0)
						{
							if(Minutes == 1)
							{
								MuteTime += " 1 minute";
							}
							else
							{
								MuteTime += " " + Minutes + " minutes";
							}
						}
						if(Seconds > 0)
						{
							if(Seconds == 1)
							{
								MuteTime += " 1 second";
							}
							else
							{
								MuteTime += " " + Seconds + " seconds";
							}
						}
						getConfig().set(IP.replace(".", "-") + ".MuteTime", MuteTime);
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
					}
					else
					{
						if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
						{
							if(MutedIPs.contains(args[1]))
							{
								sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already muted.");
								return false;
							}
							// IP is the argument itself, so the list entry and the section key
							// refer to the same text.
							String IP = args[1];
							Date MuteEndDate = new Date();
							int Years = Integer.valueOf(args[3]);
							int Months = Integer.valueOf(args[4]);
							int Days = Integer.valueOf(args[5]);
							int Hours = Integer.valueOf(args[6]);
							int Minutes = Integer.valueOf(args[7]);
							int Seconds = Integer.valueOf(args[8]);
							MutedIPs.add(args[1]);
							getConfig().set("MutedIPs", MutedIPs);
							getConfig().set(args[1].replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
							MuteEndDate.setYear(MuteEndDate.getYear() + Years);
							MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
							MuteEndDate.setDate(MuteEndDate.getDate() + Days);
							MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
							MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
							MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
							getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
							getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
							getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Day", MuteEndDate.getDate());
							getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Hours", MuteEndDate.getHours());
							getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
							getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
							getConfig().set(IP.replace(".", "-") + ".IsTempMuted", true);
							String MuteTime = "";
							if(Years > 0)
							{
								if(Years == 1)
								{
									MuteTime += " 1 year";
								}
								else
								{
									MuteTime += " " + Years + " years";
								}
							}
							if(Months > 0)
							{
								if(Months == 1)
								{
									MuteTime += " 1 month";
								}
								else
								{
									MuteTime += " " + Months + " months";
								}
							}
							if(Days > 0)
							{
								if(Days == 1)
								{
									MuteTime += " 1 day";
								}
								else
								{
									MuteTime += " " + Days + " days";
								}
							}
							if(Hours > 0)
							{
								if(Hours == 1)
								{
									MuteTime += " 1 hour";
								}
								else
								{
									MuteTime += " " + Hours + " hours";
								}
							}
							if(Minutes > 0)
							{
								if(Minutes == 1)
								{
									MuteTime += " 1 minute";
								}
								else
								{
									MuteTime += " " + Minutes + " minutes";
								}
							}
							if(Seconds > 0)
							{
								if(Seconds == 1)
								{
									MuteTime += " 1 second";
								}
								else
								{
									MuteTime += " " + Seconds + " seconds";
								}
							}
							getConfig().set(IP.replace(".", "-") + ".MuteTime", MuteTime);
							saveConfig();
							sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
						}
						else
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
							return false;
						}
					}
				}
			}
			else if(args[0].equalsIgnoreCase("unmuteip"))
			{
				// Only a literal address passes here, matched against MutedIPs exactly.
				if(args.length < 2)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unmuteip <IP>: Unmute a muted IP.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.unmuteip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unmute an IP.");
						return false;
					}
					if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
					{
						if(!MutedIPs.contains(args[1]))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is not muted.");
							return false;
						}
						MutedIPs.remove(args[1]);
						getConfig().set("MutedIPs", MutedIPs);
						// Clears the four mute keys under the dashed address, leaving any ban keys
						// for that address.
						removeKeys(args[1].replace(".", "-"), "MuteReason", "IsTempMuted", "MuteEndDate", "MuteTime");
						saveConfig();
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unmuted IP \"" + args[1] + "\".");
					}
					else
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
						return false;
					}
				}
			}
			else if(args[0].equalsIgnoreCase("banlist"))
			{
				// Prints the plug-in's own name bans using the list's standard text form, a
				// bracketed, comma-separated list. Unlike baniplist, no permission is checked.
				sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned players (" + BannedPlayers.size() + "): " + BannedPlayers);
			}
			else if(args[0].equalsIgnoreCase("baniplist"))
			{
				// The address lists need their own permission, while the name lists are open to
				// any sender.
				if(!sender.hasPermission("powerfulbans.baniplist"))
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to see the list of IP bans.");
					return false;
				}
				sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned IPs (" + BannedIPs.size() + "): " + BannedIPs);
			}
			else if(args[0].equalsIgnoreCase("mutelist"))
			{
				// Prints MutedPlayers the same way; no permission is needed.
				sender.sendMessage(getPrefix() + ChatColor.GOLD + "Muted players (" + MutedPlayers.size() + "): " + MutedPlayers);
			}
			else if(args[0].equalsIgnoreCase("muteiplist"))
			{
				if(!sender.hasPermission("powerfulbans.muteiplist"))
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to see the list of IP mutes.");
					return false;
				}
				// Shown only to senders with the muteiplist permission.
				sender.sendMessage(getPrefix() + ChatColor.GOLD + "Muted IPs (" + MutedIPs.size() + "): " + MutedIPs);
			}
		}
		else if(cmd.getName().equalsIgnoreCase("pbvanilla"))
		{
			// With no subcommand, /pbvanilla lists its six subcommands.
			if(args.length == 0)
			{
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla ban <player> <reason>: Ban a player with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla unban <player>: Unban a banned player.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla banip <IP> <reason>: Ban an IP with a specified reason.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla unbanip <IP>: Unban an IP.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla banlist: Show the list of all total bans.");
				sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla baniplist: Show the list of all total IP bans.");
			}
			else if(args[0].equalsIgnoreCase("ban"))
			{
				// Same argument rules as /pb ban, but the ban goes to the server's name list.
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla ban <player> <reason>: Ban a player with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.ban"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban a player.");
						return false;
					}
					Player player = getServer().getPlayer(args[1]);
					OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
					if(player != null)
					{
						// Already-banned status comes from the server's list rather than
						// BannedPlayers, so /pb and /pbvanilla keep separate records for the same
						// name.
						if(isPlayerBanned(player.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already banned.");
							return false;
						}
						// Both branches pass the name from the OfflinePlayer lookup. The entry
						// records the sender's name as its source and has no expiry.
						banPlayer(offplayer.getName(), ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
						// The ban is recorded before the kick.
						player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						if(isPlayerBanned(offplayer.getName()))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already banned.");
							return false;
						}
						banPlayer(offplayer.getName(), ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
				}
			}
			else if(args[0].equalsIgnoreCase("unban"))
			{
				if(args.length < 2)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla unban <player>: Unban a banned player.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.unban"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban a player.");
						return false;
					}
					OfflinePlayer player = getServer().getOfflinePlayer(args[1]);
					// The not-banned check also uses the server's list; a name banned only through
					// /pb is reported as not banned here.
					if(!isPlayerBanned(player.getName()))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is not banned.");
						return false;
					}
					// Only the server's list changes; no /pbvanilla subcommand reads or writes the
					// plug-in config.
					unbanPlayer(player.getName());
					sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned " + player.getName() + ".");
				}
			}
			else if(args[0].equalsIgnoreCase("banip"))
			{
				if(args.length < 3)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla banip <IP|player> <reason>: Ban an IP with a specified reason.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.banip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban an IP.");
						return false;
					}
					// An online name is turned into its current address first, as in /pb banip.
					Player player = getServer().getPlayer(args[1]);
					if(player != null)
					{
						String IP = player.getAddress().getAddress().getHostAddress();
						if(isIPBanned(IP))
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already banned.");
							return false;
						}
						// The address goes to the server's IP list with the sender's name as its
						// source and no expiry, and every player on it is then kicked.
						banIP(IP, ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
						for(Player player2 : getServer().getOnlinePlayers())
						{
							String IP2 = player2.getAddress().getAddress().getHostAddress();
							if(IP2.equals(IP))
							{
								player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
							}
						}
						sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
					}
					else
					{
						// The same first-digit test as /pb decides whether an offline target is
						// taken as an address.
						if(args[1].startsWith("1") || args[1].startsWith("2") || args[1].startsWith("3") || args[1].startsWith("4") || args[1].startsWith("5") || args[1].startsWith("6") || args[1].startsWith("7") || args[1].startsWith("8") || args[1].startsWith("9"))
						{
							if(isIPBanned(args[1]))
							{
								sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already banned.");
								return false;
							}
							banIP(args[1], ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
							for(Player player2 : getServer().getOnlinePlayers())
							{
								String IP2 = player2.getAddress().getAddress().getHostAddress();
								if(IP2.equals(args[1]))
								{
									player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
								}
							}
							sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
						}
						else
						{
							sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\"" + " is not an IP.");
							return false;
						}
					}
				}
			}
			else if(args[0].equalsIgnoreCase("unbanip"))
			{
				if(args.length < 2)
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla unbanip <IP>: Unban a banned IP.");
				}
				else
				{
					if(!sender.hasPermission("powerfulbans.unbanip"))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban an IP.");
						return false;
					}
					// Unlike /pb unbanip, no digit check is made; any text that is not on the
					// server's IP list gets the not-banned reply.
					if(!isIPBanned(args[1]))
					{
						sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is not banned.");
						return false;
					}
					// Removes the address from the server's IP list; nothing else is changed.
					unbanIP(args[1]);
					sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned IP \"" + args[1] + "\".");
				}
			}
			else if(args[0].equalsIgnoreCase("banlist"))
			{
				// Collects each entry's target so the reply prints plain names instead of entry
				// objects.
				List<String> Bans = new ArrayList<String>();
				for(BanEntry player : getBanList())
				{
					Bans.add(player.getTarget());
				}
				// The count comes from a second call to getBanList rather than from the size of
				// the collected list.
				sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned players (" + getBanList().size() + "): " + Bans);
			}
			else if(args[0].equalsIgnoreCase("baniplist"))
			{
				if(!sender.hasPermission("powerfulbans.baniplist"))
				{
					sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to see the list of IP bans.");
					return false;
				}
				// Needs the same baniplist permission as the /pb form.
				List<String> Bans = new ArrayList<String>();
				for(BanEntry IP : getBanIPList())
				{
					Bans.add(IP.getTarget());
				}
				sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned IPs (" + getBanIPList().size() + "): " + Bans);
			}
		}
		// Every path, successful or not, ends by returning false. Bukkit treats false as a failed
		// command and may then send the usage text set for the command.
		return false;
	}
	
	/**
	 * Refuses logins for names and addresses on the plug-in's lists. Names are checked first, and
	 * a login that was refused by name still runs through the address loop. Each disallow call
	 * sets both the result and the message, so a refusal by address replaces the text of a refusal
	 * by name. An expired temporary ban is removed here, the first time its target tries to join
	 * after the end.
	 */
	@EventHandler
	public synchronized void onPlayerLogin(PlayerLoginEvent login)
	{
		for(String player : BannedPlayers)
		{
			// The login name must match the stored string exactly, letter case included.
			if(login.getPlayer().getName().equals(player))
			{
				// A vanilla ban already keeps the player out
				if(isPlayerBanned(player))
				{
					// Returning here skips the rest of the name loop and all of the address
					// checks.
					return;
				}
				// The end date is rebuilt from the current date by setting each stored field, with
				// Year and Month shifted back to Date's 1900-based and 0-based counts. For a
				// permanent ban these keys are missing, getInt yields 0, and the rebuilt date is
				// never read.
				Date BanEndDate = new Date();
				BanEndDate.setYear(getConfig().getInt(player + ".BanEndDate.Year") - 1900);
				BanEndDate.setMonth(getConfig().getInt(player + ".BanEndDate.Month") - 1);
				BanEndDate.setDate(getConfig().getInt(player + ".BanEndDate.Day"));
				BanEndDate.setHours(getConfig().getInt(player + ".BanEndDate.Hours"));
				BanEndDate.setMinutes(getConfig().getInt(player + ".BanEndDate.Minutes"));
				BanEndDate.setSeconds(getConfig().getInt(player + ".BanEndDate.Seconds"));
				// A missing flag reads as false, so an entry without IsTempBanned is treated as
				// permanent.
				if(!getConfig().getBoolean(player + ".IsTempBanned"))
				{
					// The login is refused with the stored reason as its message, and every online
					// player is then told about the attempt.
					login.disallow(Result.KICK_OTHER, getConfig().getString(player + ".BanReason"));
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + player + " tries to join but he is banned for \"" + getConfig().getString(player + ".BanReason") + ChatColor.GOLD + "\".");
				}
				else
				{
					// The comparison is in milliseconds, and the rebuilt date keeps the
					// milliseconds of the current clock reading. The ban therefore still holds
					// during the stored second.
					if(System.currentTimeMillis() > BanEndDate.getTime())
					{
						// Same rule as the chat handler: BannedPlayers is being iterated, so the
						// loop is left straight after removing, and the IP checks still run.
						removeKeys(player, "BanReason", "IsTempBanned", "BanEndDate", "BanTime");
						BannedPlayers.remove(player);
						getConfig().set("BannedPlayers", BannedPlayers);
						saveConfig();
						break;
					}
					// The refusal repeats the original duration text, not the time remaining.
					login.disallow(Result.KICK_OTHER, getConfig().getString(player + ".BanReason") + ChatColor.RED + "\nYour ban lasts for" + getConfig().getString(player + ".BanTime") + ".");
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + player + " tries to join but he is banned for \"" + getConfig().getString(player + ".BanReason") + ChatColor.GOLD + "\" and his ban lasts for" + getConfig().getString(player + ".BanTime") + ".");
				}
			}
		}
		// Address entries are dotted, so they are compared directly with the connecting address's
		// text form.
		for(String IP : BannedIPs)
		{
			if(login.getAddress().getHostAddress().equals(IP))
			{
				// As with names, an address that is also on the server's IP list ends the handler
				// here.
				if(isIPBanned(IP))
				{
					return;
				}
				// Same rebuild as for names, reading from the dashed address section.
				Date BanEndDate = new Date();
				BanEndDate.setYear(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Year") - 1900);
				BanEndDate.setMonth(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Month") - 1);
				BanEndDate.setDate(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Day"));
				BanEndDate.setHours(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Hours"));
				BanEndDate.setMinutes(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Minutes"));
				BanEndDate.setSeconds(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Seconds"));
				// Addresses banned permanently through /pb banip have no IsTempBanned key at all,
				// so they take this branch.
				if(!getConfig().getBoolean(IP.replace(".", "-") + ".IsTempBanned"))
				{
					login.disallow(Result.KICK_OTHER, getConfig().getString(IP.replace(".", "-") + ".BanReason"));
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + login.getPlayer().getName() + " tries to join with IP \"" + IP + "\" but he is banned for \"" + getConfig().getString(IP.replace(".", "-") + ".BanReason") + ChatColor.GOLD + "\".");
				}
				else
				{
					if(System.currentTimeMillis() > BanEndDate.getTime())
					{
						removeKeys(IP.replace(".", "-"), "BanReason", "IsTempBanned", "BanEndDate", "BanTime");
						BannedIPs.remove(IP);
						getConfig().set("BannedIPs", BannedIPs);
						saveConfig();
						// Returning right after the removal leaves the loop before BannedIPs is
						// iterated again, and lets this login through unless a name refusal was
						// already set.
						return;
					}
					login.disallow(Result.KICK_OTHER, getConfig().getString(IP.replace(".", "-") + ".BanReason") + ChatColor.RED + "\nYour ban lasts for" + getConfig().getString(IP.replace(".", "-") + ".BanTime") + ".");
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + login.getPlayer().getName() + " tries to join with IP \"" + IP + "\" but he is banned for \"" + getConfig().getString(IP.replace(".", "-") + ".BanReason") + ChatColor.GOLD + "\" and his ban lasts for" + getConfig().getString(IP.replace(".", "-") + ".BanTime") + ".");
				}
			}
		}
	}
	
	/**
	 * This handler may be called off the main server thread. The list reads, config writes and
	 * saveConfig() calls below can run on that chat thread, so it shares the plug-in's lock with
	 * the command and login handlers.
	 */
	@EventHandler
	public synchronized void onAsyncPlayerChat(AsyncPlayerChatEvent chat)
	{
		// Walks the muted names looking for the speaker. On a match, a permanent mute or one still
		// running cancels the message, tells the speaker the reason, and tells every other online
		// player about the attempt.
		for(String player : MutedPlayers)
		{
			if(chat.getPlayer().getName().equals(player))
			{
				// Rebuilt in the same way as the ban end date in the login handler. For permanent
				// mutes the missing keys yield 0 and the date is not used.
				Date MuteEndDate = new Date();
				MuteEndDate.setYear(getConfig().getInt(player + ".MuteEndDate.Year") - 1900);
				MuteEndDate.setMonth(getConfig().getInt(player + ".MuteEndDate.Month") - 1);
				MuteEndDate.setDate(getConfig().getInt(player + ".MuteEndDate.Day"));
				MuteEndDate.setHours(getConfig().getInt(player + ".MuteEndDate.Hours"));
				MuteEndDate.setMinutes(getConfig().getInt(player + ".MuteEndDate.Minutes"));
				MuteEndDate.setSeconds(getConfig().getInt(player + ".MuteEndDate.Seconds"));
				// A missing IsTempMuted key reads as false, so the mute is treated as permanent.
				if(!getConfig().getBoolean(player + ".IsTempMuted"))
				{
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(player + ".MuteReason"));
					for(Player player2 : getServer().getOnlinePlayers())
					{
						// Every other online player is told; the speaker is skipped by comparing
						// exact names.
						if(player2.getName().equals(chat.getPlayer().getName()))
						{
							continue;
						}
						player2.sendMessage(getPrefix() + ChatColor.GOLD + player + " tries to talk but he is muted for \"" + getConfig().getString(player + ".MuteReason") + ChatColor.GOLD + "\".");
					}
				}
				else
				{
					// Expired temp mutes are only removed when the player next chats. That message
					// is then let through, unless the player's address is muted.
					if(System.currentTimeMillis() > MuteEndDate.getTime())
					{
						// Leaving the loop right after removing the entry is what keeps this
						// for-each loop from throwing ConcurrentModificationException. Iteration
						// must never go on once MutedPlayers has changed; the IP checks still run.
						removeKeys(player, "MuteReason", "IsTempMuted", "MuteEndDate", "MuteTime");
						MutedPlayers.remove(player);
						getConfig().set("MutedPlayers", MutedPlayers);
						saveConfig();
						break;
					}
					// A mute that is still running cancels the message and shows the speaker both
					// the reason and the original duration.
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(player + ".MuteReason"));
					chat.getPlayer().sendMessage(ChatColor.RED + "Your mute lasts for" + getConfig().getString(player + ".MuteTime") + ".");
					for(Player player2 : getServer().getOnlinePlayers())
					{
						if(player2.getName().equals(chat.getPlayer().getName()))
						{
							continue;
						}
						player2.sendMessage(getPrefix() + ChatColor.GOLD + player + " tries to talk but he is muted for \"" + getConfig().getString(player + ".MuteReason") + ChatColor.GOLD + "\" and his mute lasts for" + getConfig().getString(player + ".MuteTime") + ".");
					}
				}
			}
		}
		// The address loop runs even when the name loop already cancelled the message, so a player
		// muted both by name and by address sees both sets of notices.
		for(String IP : MutedIPs)
		{
			// The speaker's current address is compared with each dotted entry.
			if(chat.getPlayer().getAddress().getAddress().getHostAddress().equals(IP))
			{
				Date MuteEndDate = new Date();
				MuteEndDate.setYear(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Year") - 1900);
				MuteEndDate.setMonth(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Month") - 1);
				MuteEndDate.setDate(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Day"));
				MuteEndDate.setHours(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Hours"));
				MuteEndDate.setMinutes(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Minutes"));
				MuteEndDate.setSeconds(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Seconds"));
				// Address mutes made through /pb muteip have no IsTempMuted key and take this
				// permanent branch.
				if(!getConfig().getBoolean(IP.replace(".", "-") + ".IsTempMuted"))
				{
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(IP.replace(".", "-") + ".MuteReason"));
					for(Player player : getServer().getOnlinePlayers())
					{
						if(player.getName().equals(chat.getPlayer().getName()))
						{
							continue;
						}
						player.sendMessage(getPrefix() + ChatColor.GOLD + chat.getPlayer().getName() + " tries to talk with IP \"" + IP + "\" but he is muted for \"" + getConfig().getString(IP.replace(".", "-") + ".MuteReason") + ChatColor.GOLD + "\".");
					}
				}
				else
				{
					if(System.currentTimeMillis() > MuteEndDate.getTime())
					{
						removeKeys(IP.replace(".", "-"), "MuteReason", "IsTempMuted", "MuteEndDate", "MuteTime");
						MutedIPs.remove(IP);
						getConfig().set("MutedIPs", MutedIPs);
						saveConfig();
						// Returning lets this message through, but an expired address mute does
						// not undo a cancel already made by the name loop.
						return;
					}
					// While the address mute runs, the message is cancelled and the other players
					// are told which address it came from.
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(IP.replace(".", "-") + ".MuteReason"));
					chat.getPlayer().sendMessage(ChatColor.RED + "Your mute lasts for" + getConfig().getString(IP.replace(".", "-") + ".MuteTime") + ".");
					for(Player player : getServer().getOnlinePlayers())
					{
						if(player.getName().equals(chat.getPlayer().getName()))
						{
							continue;
						}
						player.sendMessage(getPrefix() + ChatColor.GOLD + chat.getPlayer().getName() + " tries to talk with IP \"" + IP + "\" but he is muted for \"" + getConfig().getString(IP.replace(".", "-") + ".MuteReason") + ChatColor.GOLD + "\" and his mute lasts for" + getConfig().getString(IP.replace(".", "-") + ".MuteTime") + ".");
					}
				}
			}
		}
	}
}
