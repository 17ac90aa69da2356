// Stand-in for a Minecraft server, not a server: it loads the plug-ins in ./plugins from their
// plugin.yml, then reads console lines that stand for commands, logins and chat, and prints on
// the console what each player receives.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements Server
{
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	// Online players by their name in lower case.
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	// Names given every permission by "op", in lower case.
	private final Set<String> ops = new HashSet<String>();
	private final BanList nameBans = new BanList();
	private final BanList ipBans = new BanList();
	private final CommandSender console = new CommandSender()
	{
		public String getName()
		{
			return "CONSOLE";
		}
		public void sendMessage(String message)
		{
			out.println(message);
		}
		public boolean hasPermission(String name)
		{
			return true;
		}
	};
	
	/**
	 * A server for the given folder, whose plugins/ holds the plug-ins' data, printing to out.
	 */
	public StandInServer(File folder, PrintStream out)
	{
		this.folder = folder;
		this.out = out;
	}
	
	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars)
		{
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine())
		{
			try
			{
				if(!server.handle(line))
				{
					break;
				}
			}
			catch(Exception e)
			{
				System.out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
			}
		}
		System.out.println("Server stopped.");
	}
	
	/**
	 * Loads and enables the plug-in whose plugin.yml this class loader holds.
	 */
	public void load(ClassLoader loader) throws Exception
	{
		JavaPlugin plugin = JavaPluginLoader.load(loader, this, new File(folder, "plugins"), commands);
		out.println("Enabled " + plugin.getName() + ".");
	}
	
	/**
	 * Runs one console line; false once it is "stop".
	 */
	public boolean handle(String line) throws Exception
	{
		String[] words = line.split(" ", 3);
		if(words[0].equals("stop"))
		{
			return false;
		}
		if(words[0].equals("join") && words.length == 3)
		{
			join(words[1], InetAddress.getByName(words[2]));
		}
		else if(words[0].equals("chat") && words.length == 3)
		{
			Player player = getPlayer(words[1]);
			if(player == null)
			{
				out.println(words[1] + " is not online.");
			}
			else if(words[2].startsWith("/"))
			{
				dispatch(player, words[2].substring(1));
			}
			else
			{
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player);
				// Called on this thread before the broadcast; Bukkit fires this event off the main
				// thread for typed chat.
				pluginManager.callEvent(chat);
				if(!chat.isCancelled())
				{
					broadcastMessage("<" + player.getName() + "> " + words[2]);
				}
			}
		}
		else if(words[0].equals("op") && words.length == 2)
		{
			ops.add(words[1].toLowerCase());
			out.println(words[1] + " has every permission.");
		}
		else
		{
			dispatch(console, line);
		}
		return true;
	}
	
	private void dispatch(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0]);
		if(command == null)
		{
			sender.sendMessage("Unknown command: " + words[0]);
		}
		else
		{
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	/**
	 * The server's own ban lists refuse first; then the plug-ins' login handlers have their say.
	 */
	private void join(String name, InetAddress address) throws ReflectiveOperationException
	{
		Player player = new OnlinePlayer(name, new InetSocketAddress(address, 25565));
		PlayerLoginEvent login = new PlayerLoginEvent(player, address);
		BanEntry ban = nameBans.isBanned(name) ? nameBans.getBanEntry(name) : ipBans.getBanEntry(address.getHostAddress());
		if(ban != null)
		{
			// The bare reason becomes the kick message, while the vanilla server wraps the reason
			// in its own banned text.
			login.disallow(Result.KICK_BANNED, ban.getReason());
		}
		pluginManager.callEvent(login);
		if(login.getResult() == Result.ALLOWED)
		{
			online.put(name.toLowerCase(), player);
			out.println(name + " joined from " + address.getHostAddress() + ".");
		}
		else
		{
			out.println(name + " was refused: " + login.getKickMessage());
		}
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	public BanList getBanList(BanList.Type type)
	{
		return type == BanList.Type.NAME ? nameBans : ipBans;
	}
	public Player getPlayer(String name)
	{
		// Exact name only, ignoring case; Bukkit's CraftServer also falls back to the closest
		// online name that starts with it.
		return online.get(name.toLowerCase());
	}
	public OfflinePlayer getOfflinePlayer(String name)
	{
		Player player = getPlayer(name);
		return player != null ? player : () -> name;
	}
	public Collection<Player> getOnlinePlayers()
	{
		// A copy, whereas Bukkit returns a live view of the online players.
		return new ArrayList<Player>(online.values());
	}
	public void broadcastMessage(String message)
	{
		console.sendMessage(message);
		for(Player player : getOnlinePlayers())
		{
			player.sendMessage(message);
		}
	}
	
	private class OnlinePlayer implements Player
	{
		private final String name;
		private final InetSocketAddress address;
		
		OnlinePlayer(String name, InetSocketAddress address)
		{
			this.name = name;
			this.address = address;
		}
		
		public String getName()
		{
			return name;
		}
		public InetSocketAddress getAddress()
		{
			return address;
		}
		public void sendMessage(String message)
		{
			out.println("[to " + name + "] " + message);
		}
		public boolean hasPermission(String permission)
		{
			// Only ops have any permission, whatever defaults plugin.yml gives; in Bukkit a
			// permission can default to true for every player.
			return ops.contains(name.toLowerCase());
		}
		public void kickPlayer(String message)
		{
			// Removes the player at once and fires no PlayerKickEvent or PlayerQuitEvent, as
			// Bukkit would.
			online.remove(name.toLowerCase());
			out.println(name + " was kicked: " + message);
		}
	}
}
