/*
 * Drives PBMain end to end. Each test builds a StandInServer on a fresh JUnit temporary folder,
 * loads the plug-in from the test class path and feeds it console lines through run. run clears
 * the captured console first, so each call returns only what its own lines printed. Checks are
 * substring tests through has and lacks, and config reads the plug-in's saved config.yml to see
 * what was stored. Order within a test matters: a player must have joined before a command can
 * kick him or find his address by name, and a kicked player must join again before he can chat.
 */
package pbmain;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Loads PBMain through the stand-in server, as a server loads a plug-in, and types console lines:
 * commands, joins and chat. What comes back is what the console prints, with "[to name]" before
 * what a player receives.
 */
public class PBMainTest
{
	/**
	 * The last line of every /pb reply checked here, on success and on refusal alike, so passing
	 * it to has shows that the reply was a complete one.
	 */
	private static final String USAGE = "Type /pb alone for the list of its subcommands.";
	
	/**
	 * JUnit gives each test a new empty folder, so bans saved by one test never reach another;
	 * only start() called twice in one test reuses it.
	 */
	@TempDir
	File folder;
	/**
	 * Gets everything the server prints, including each player's messages, so one buffer holds the
	 * whole conversation.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private StandInServer server;
	
	@BeforeEach
	void start() throws Exception
	{
		server = new StandInServer(folder, new PrintStream(console, true, StandardCharsets.UTF_8));
		// The test class loader sees the plug-in's plugin.yml on the class path, so PBMain loads
		// as it would from a jar.
		server.load(getClass().getClassLoader());
	}
	
	/**
	 * Runs the console lines and gives what the console printed for them.
	 */
	private String run(String... lines) throws Exception
	{
		// Without the reset, output from earlier lines, such as a join, could satisfy a later
		// assertion by mistake.
		console.reset();
		for(String line : lines)
		{
			// Exceptions from handle are not caught, which the assertThrows checks on bad lengths
			// rely on.
			server.handle(line);
		}
		return console.toString(StandardCharsets.UTF_8);
	}
	
	private String config() throws Exception
	{
		// The folder takes its name from plugin.yml, so the plug-in's data lives under
		// plugins/PowerfulBans of the temporary folder.
		return Files.readString(new File(folder, "plugins/PowerfulBans/config.yml").toPath());
	}
	
	private static void has(String text, String... parts)
	{
		for(String part : parts)
		{
			// A substring check, not a whole-line match; the failure message shows the full output
			// to help locate the difference.
			assertTrue(text.contains(part), "no \"" + part + "\" in:\n" + text);
		}
	}
	
	private static void lacks(String text, String... parts)
	{
		for(String part : parts)
		{
			assertFalse(text.contains(part), "\"" + part + "\" in:\n" + text);
		}
	}
	
	@Test
	void pbAloneListsItsSubcommands() throws Exception
	{
		// Each help line pairs a usage with a description, so checking fragments of both is
		// enough.
		has(run("pb"), "/pb ban <player> <reason>: Ban a player", "/pb tempmuteip <IP|player>", "/pb muteiplist: Show", USAGE);
	}
	
	@Test
	void banKicksOrRecordsAndRefusesAtJoin() throws Exception
	{
		// Carl stays online to receive the notice when Steve later tries to join.
		run("join Steve 203.0.113.5", "join Carl 198.51.100.7");
		has(run("pb ban Steve Griefing"), "Steve was kicked: \u00a7cGriefing", "You banned Steve for \"Griefing", USAGE);
		// Alex never joined, so the ban is only recorded; no kick is printed.
		has(run("pb ban Alex Spamming"), "You banned Alex for \"Spamming");
		// Banned names are stored as YAML list items, hence the "- " before each.
		has(config(), "- Steve", "- Alex");
		// Steve was kicked by the ban, so this is a fresh join; the refusal reason and the notice
		// sent to Carl both carry the reason in red.
		has(run("join Steve 203.0.113.5"), "Steve was refused: \u00a7cGriefing", "[to Carl] \u00a7c[\u00a7aPowerfulBans\u00a7c] \u00a76Steve tries to join but he is banned for \"\u00a7cGriefing");
		has(run("join Alex 203.0.113.6"), "Alex was refused: \u00a7cSpamming");
	}
	
	@Test
	void tempbanSaysItsLengthAndEndsAtTheFirstJoinAfterIt() throws Exception
	{
		run("join Steve 203.0.113.5");
		// The six numbers are years, months, days, hours, minutes and seconds, and zero units are
		// left out: 0 0 2 1 0 0 reads "2 days 1 hour".
		has(run("pb tempban Steve Cheating 0 0 2 1 0 0"), "Steve was kicked: \u00a7cCheating\u00a7c\nYour ban lasts for 2 days 1 hour.", "his ban lasts for 2 days 1 hour.");
		// The refusal gives the same length text as the kick.
		has(run("join Steve 203.0.113.5"), "Steve was refused: \u00a7cCheating\u00a7c\nYour ban lasts for 2 days 1 hour.");
		// Minus one hour puts the end in the past, so the next join succeeds and the entry is gone
		// from config.yml.
		run("pb tempban Alex Cheating 0 0 0 -1 0 0");
		has(run("join Alex 203.0.113.6"), "Alex joined");
		lacks(config(), "- Alex");
		// "two" fails to parse, and the exception escapes run; Carl joining afterwards shows that
		// nothing was stored.
		assertThrows(NumberFormatException.class, () -> run("pb tempban Carl Cheating 0 0 two 0 0 0"));
		has(run("join Carl 198.51.100.7"), "Carl joined");
	}
	
	@Test
	void unbanLetsThePlayerIn() throws Exception
	{
		run("pb ban Steve Griefing");
		has(run("pb unban Steve"), "You unbanned Steve.", USAGE);
		has(run("join Steve 203.0.113.5"), "Steve joined");
	}
	
	@Test
	void kickStoresNothing() throws Exception
	{
		run("join Steve 203.0.113.5");
		// An underscore in the reason becomes a space, so "Calm_down" is kicked as "Calm down".
		has(run("pb kick Steve Calm_down"), "Steve was kicked: \u00a7cCalm down", "You kicked Steve for \"Calm down");
		// A kick is not remembered: the player may come straight back.
		has(run("join Steve 203.0.113.5"), "Steve joined");
	}
	
	@Test
	void banipKicksAndRefusesEveryoneOnTheAddress() throws Exception
	{
		// Steve and Alex share one address and Carl has another, so the IP ban must hit exactly
		// two players.
		run("join Steve 203.0.113.5", "join Alex 203.0.113.5", "join Carl 198.51.100.7");
		String out = run("pb banip 203.0.113.5 Proxy");
		has(out, "Steve was kicked: \u00a7cProxy", "Alex was kicked: \u00a7cProxy", "You banned IP \"203.0.113.5\"");
		lacks(out, "Carl was kicked");
		// Dave had never joined, yet he is refused, because the ban is on the address and not on a
		// name.
		has(run("join Dave 203.0.113.5"), "Dave was refused: \u00a7cProxy", "Dave tries to join with IP \"203.0.113.5\" but he is banned");
		// Given a player's name, banip bans the address he joined from.
		has(run("pb banip Carl Proxy"), "Carl was kicked", "You banned IP \"198.51.100.7\"");
		// The address is kept as a list item with its dots and as a key with dashes, since a dot
		// in a config path would nest sections.
		has(config(), "- 198.51.100.7", "198-51-100-7:");
	}
	
	@Test
	void tempbanipSaysItsLengthAndEnds() throws Exception
	{
		run("join Steve 203.0.113.5");
		// 0 0 0 1 0 0 is one hour.
		has(run("pb tempbanip Steve Proxy 0 0 0 1 0 0"), "Steve was kicked: \u00a7cProxy\u00a7c\nYour ban lasts for 1 hour.");
		has(run("join Alex 203.0.113.5"), "Alex was refused: \u00a7cProxy\u00a7c\nYour ban lasts for 1 hour.");
		// Minus one hour is already over, so Carl gets in and the address leaves config.yml
		// entirely.
		run("pb tempbanip 198.51.100.7 Proxy 0 0 0 -1 0 0");
		has(run("join Carl 198.51.100.7"), "Carl joined");
		lacks(config(), "198.51.100.7");
		// After the parse failure, the address is still free for Dave.
		assertThrows(NumberFormatException.class, () -> run("pb tempbanip 198.51.100.8 Proxy 0 0 two 0 0 0"));
		has(run("join Dave 198.51.100.8"), "Dave joined");
	}
	
	@Test
	void unbanipLetsTheAddressIn() throws Exception
	{
		run("pb banip 203.0.113.5 Proxy");
		has(run("pb unbanip 203.0.113.5"), "You unbanned IP \"203.0.113.5\".");
		has(run("join Steve 203.0.113.5"), "Steve joined");
	}
	
	@Test
	void kickipKicksByAddressAndByName() throws Exception
	{
		run("join Steve 203.0.113.5", "join Alex 203.0.113.5", "join Carl 198.51.100.7");
		// Named by a player, kickip kicks everyone on that player's address, here Steve and Alex
		// but not Carl.
		String out = run("pb kickip Steve Bye");
		has(out, "Steve was kicked: \u00a7cBye", "Alex was kicked: \u00a7cBye", "You kicked IP \"203.0.113.5\"");
		lacks(out, "Carl was kicked");
		has(run("pb kickip 198.51.100.7 Bye"), "Carl was kicked: \u00a7cBye");
		// Like kick, kickip stores nothing.
		has(run("join Steve 203.0.113.5"), "Steve joined");
	}
	
	@Test
	void muteDropsTheMessageAndTellsTheOthers() throws Exception
	{
		run("join Steve 203.0.113.5", "join Alex 198.51.100.7");
		has(run("pb mute Steve Spam"), "You muted Steve for \"Spam");
		String out = run("chat Steve hi");
		// The muted player gets the reason, with two colour codes before it; the others get a
		// notice, and the message itself is never broadcast.
		has(out, "[to Steve] \u00a7c\u00a7cSpam", "[to Alex] \u00a7c[\u00a7aPowerfulBans\u00a7c] \u00a76Steve tries to talk but he is muted for \"\u00a7cSpam");
		lacks(out, "<Steve> hi");
		// A muted player still receives what others say.
		has(run("chat Alex hi"), "[to Steve] <Alex> hi");
	}
	
	@Test
	void tempmuteSaysItsLengthAndEnds() throws Exception
	{
		// 0 0 0 0 3 0 is three minutes; Alex's minus three minutes has already run out.
		run("join Steve 203.0.113.5", "join Alex 198.51.100.7", "pb tempmute Steve Spam 0 0 0 0 3 0", "pb tempmute Alex Spam 0 0 0 0 -3 0");
		has(run("chat Steve hi"), "[to Steve] \u00a7cYour mute lasts for 3 minutes.", "[to Alex] \u00a7c[\u00a7aPowerfulBans\u00a7c] \u00a76Steve tries to talk but he is muted for \"\u00a7cSpam\u00a76\" and his mute lasts for 3 minutes.");
		has(run("chat Alex hi"), "<Alex> hi");
		// The run-out mute is removed from config.yml, not just ignored.
		lacks(config(), "- Alex");
		assertThrows(NumberFormatException.class, () -> run("pb tempmute Alex Spam 0 0 two 0 0 0"));
		// The failed tempmute left Alex free to talk.
		has(run("chat Alex hi"), "<Alex> hi");
	}
	
	@Test
	void unmuteLetsThePlayerTalk() throws Exception
	{
		run("join Steve 203.0.113.5", "pb mute Steve Spam");
		has(run("pb unmute Steve"), "You unmuted Steve.");
		has(run("chat Steve hi"), "<Steve> hi");
	}
	
	@Test
	void muteipMutesEveryoneOnTheAddress() throws Exception
	{
		run("join Steve 203.0.113.5", "join Alex 203.0.113.5", "join Carl 198.51.100.7");
		// The command names Steve, but the mute lands on his address.
		has(run("pb muteip Steve Spam"), "You muted IP \"203.0.113.5\"");
		String out = run("chat Alex hi");
		// Alex is muted only through the shared address.
		has(out, "[to Alex] \u00a7c\u00a7cSpam", "[to Carl] \u00a7c[\u00a7aPowerfulBans\u00a7c] \u00a76Alex tries to talk with IP \"203.0.113.5\" but he is muted");
		lacks(out, "<Alex> hi");
		has(run("chat Carl hi"), "<Carl> hi");
	}
	
	@Test
	void tempmuteipSaysItsLengthAndEnds() throws Exception
	{
		// One day for Steve's address, given directly; minus one day for Carl's, given by name,
		// which is over at once.
		run("join Steve 203.0.113.5", "join Carl 198.51.100.7", "pb tempmuteip 203.0.113.5 Spam 0 0 1 0 0 0", "pb tempmuteip Carl Spam 0 0 -1 0 0 0");
		has(run("chat Steve hi"), "[to Steve] \u00a7cYour mute lasts for 1 day.", "and his mute lasts for 1 day.");
		has(run("chat Carl hi"), "<Carl> hi");
		lacks(config(), "198.51.100.7");
		assertThrows(NumberFormatException.class, () -> run("pb tempmuteip Carl Spam 0 0 two 0 0 0"));
		has(run("chat Carl hi"), "<Carl> hi");
	}
	
	@Test
	void unmuteipLetsTheAddressTalk() throws Exception
	{
		run("join Steve 203.0.113.5", "pb muteip 203.0.113.5 Spam");
		has(run("pb unmuteip 203.0.113.5"), "You unmuted IP \"203.0.113.5\".");
		has(run("chat Steve hi"), "<Steve> hi");
	}
	
	@Test
	void listsShowWhatIsBannedAndMuted() throws Exception
	{
		// Timed and permanent entries share one list each; Alex's tempban is counted with Steve's
		// ban, and Dave's tempmute with Carl's mute.
		run("pb ban Steve x", "pb tempban Alex x 0 0 1 0 0 0", "pb banip 203.0.113.5 x", "pb mute Carl x", "pb tempmute Dave x 0 0 1 0 0 0", "pb muteip 198.51.100.7 x");
		// Names come out in the order they were banned.
		has(run("pb banlist"), "Banned players (2): [Steve, Alex]", USAGE);
		has(run("pb baniplist"), "Banned IPs (1): [203.0.113.5]");
		has(run("pb mutelist"), "Muted players (2): [Carl, Dave]");
		has(run("pb muteiplist"), "Muted IPs (1): [198.51.100.7]");
		// Eve is not an op, so the server grants her no permission at all.
		run("join Eve 192.0.2.1");
		// A chat line starting with / runs as Eve's own command.
		String out = run("chat Eve /pb baniplist", "chat Eve /pb muteiplist");
		has(out, "You do not have permission to see the list of IP bans.", "You do not have permission to see the list of IP mutes.");
		// Even the refusal must not print the banned or muted addresses.
		lacks(out, "203.0.113.5", "198.51.100.7");
	}
	
	@Test
	void pbvanillaAloneListsItsSubcommands() throws Exception
	{
		has(run("pbvanilla"), "/pbvanilla ban <player> <reason>", "/pbvanilla baniplist: Show", "Type /pbvanilla alone for the list of its subcommands.");
	}
	
	@Test
	void pbvanillaBanUsesTheServerList() throws Exception
	{
		run("join Steve 203.0.113.5");
		// pbvanilla writes to the server's own name ban list, which refuses the join before
		// PBMain's handler, so no "tries to join" notice is sent.
		has(run("pbvanilla ban Steve Griefing"), "Steve was kicked: \u00a7cGriefing", "You banned Steve for \"Griefing");
		String out = run("join Steve 203.0.113.5");
		has(out, "Steve was refused: \u00a7cGriefing");
		lacks(out, "tries to join");
		// Nothing went into PBMain's own list.
		has(run("pb banlist"), "Banned players (0): []");
		has(run("pbvanilla unban Steve"), "You unbanned Steve.");
		has(run("join Steve 203.0.113.5"), "Steve joined");
	}
	
	@Test
	void pbvanillaBanipUsesTheServerList() throws Exception
	{
		run("join Steve 203.0.113.5");
		has(run("pbvanilla banip Steve Proxy"), "Steve was kicked: \u00a7cProxy", "You banned IP \"203.0.113.5\"");
		has(run("join Alex 203.0.113.5"), "Alex was refused: \u00a7cProxy");
		// The address went to the server's IP list, not PBMain's.
		has(run("pb baniplist"), "Banned IPs (0): []");
		has(run("pbvanilla unbanip 203.0.113.5"), "You unbanned IP \"203.0.113.5\".");
		has(run("join Alex 203.0.113.5"), "Alex joined");
	}
	
	@Test
	void pbvanillaListsShowTheServerLists() throws Exception
	{
		run("pbvanilla ban Steve x", "pbvanilla banip 203.0.113.5 x");
		has(run("pbvanilla banlist"), "Banned players (1): [Steve]");
		has(run("pbvanilla baniplist"), "Banned IPs (1): [203.0.113.5]");
		run("join Eve 192.0.2.1");
		// A player without permission must not see the server's IP list either.
		lacks(run("chat Eve /pbvanilla baniplist"), "203.0.113.5");
	}
	
	@Test
	void bansAndMutesOutliveARestart() throws Exception
	{
		run("pb ban Steve Griefing", "pb muteip 198.51.100.7 Spam");
		// A second server on the same folder: only what PBMain saved in config.yml carries over.
		start();
		has(run("join Steve 203.0.113.5"), "Steve was refused: \u00a7cGriefing");
		run("join Alex 198.51.100.7");
		// The address mute loaded back from the file still drops Alex's message.
		lacks(run("chat Alex hi"), "<Alex> hi");
	}
	
	@Test
	void permissionIsCheckedAfterTheArgumentCount() throws Exception
	{
		run("join Steve 203.0.113.5");
		// With too few arguments, even a player without permission gets the usage line, so the
		// argument count is checked first.
		has(run("chat Steve /pb tempban Alex x"), "[to Steve] \u00a7c[\u00a7aPowerfulBans\u00a7c] \u00a7c/pb tempban <player> <reason> <years>", "[to Steve] " + USAGE);
		// With enough arguments, the same player now meets the permission refusal.
		has(run("chat Steve /pb ban Alex x"), "[to Steve] \u00a7c[\u00a7aPowerfulBans\u00a7c] \u00a7cYou do not have permission to ban a player.", "[to Steve] " + USAGE);
		has(run("chat Steve /pbvanilla unbanip 203.0.113.5"), "You do not have permission to unban an IP.");
		// After op, the same command goes through.
		has(run("op Steve", "chat Steve /pb ban Alex x"), "[to Steve] \u00a7c[\u00a7aPowerfulBans\u00a7c] \u00a7aYou banned Alex");
	}
	
	@Test
	void refusalsSayWhatIsWrong() throws Exception
	{
		run("pb ban Steve x", "pb mute Steve x", "pb banip 203.0.113.5 x", "pb muteip 203.0.113.5 x");
		// A permanent ban already covers Steve, so a tempban on top is refused.
		has(run("pb tempban Steve x 0 0 1 0 0 0"), "Steve is already banned.", USAGE);
		has(run("pb mute Steve x"), "Steve is already muted.");
		has(run("pb banip 203.0.113.5 x"), "The IP \"203.0.113.5\" is already banned.");
		has(run("pb tempmuteip 203.0.113.5 x 0 0 1 0 0 0"), "The IP \"203.0.113.5\" is already muted.");
		has(run("pb unban Alex"), "Alex is not banned.");
		has(run("pb unmute Alex"), "Alex is not muted.");
		has(run("pb unbanip 198.51.100.7"), "The IP \"198.51.100.7\" is not banned.");
		has(run("pb unmuteip 198.51.100.7"), "The IP \"198.51.100.7\" is not muted.");
		has(run("pbvanilla unban Alex"), "Alex is not banned.");
		// kick takes only online players.
		has(run("pb kick Alex x"), "Alex is not online.");
		// An offline name that is not an address cannot be turned into an IP.
		has(run("pb banip Alex x"), "\"Alex\" is not an IP.");
		has(run("pb unmuteip Alex"), "\"Alex\" is not an IP.");
	}
	
	@Test
	void reasonsAndLengthsAreSpelledOut() throws Exception
	{
		run("join Steve 203.0.113.5");
		has(run("pb ban Steve &lSpam_bot"), "Steve was kicked: \u00a7c\u00a7lSpam bot");
		// With each unit at one, the words stay singular.
		has(run("pb tempban Alex x 1 1 1 1 1 1"), "lasts for 1 year 1 month 1 day 1 hour 1 minute 1 second.");
		// At two, every unit takes its plural.
		has(run("pb tempmute Carl x 2 2 2 2 2 2"), "lasts for 2 years 2 months 2 days 2 hours 2 minutes 2 seconds.");
	}
	
	@Test
	void serverBanWinsOverPbBanAndAddressBanOverNameBan() throws Exception
	{
		run("pb ban Steve Pb", "pbvanilla ban Steve Vanilla");
		String out = run("join Steve 203.0.113.5");
		// The server's own list is checked before the plug-in's handler, so its reason is the one
		// shown and PBMain sends no notice.
		has(out, "Steve was refused: \u00a7cVanilla");
		lacks(out, "tries to join");
		run("pb ban Alex Name", "pb banip 198.51.100.7 Address");
		// Both of PBMain's notices are sent, but the kick message carries the address ban's
		// reason.
		has(run("join Alex 198.51.100.7"), "Alex tries to join but he is banned", "Alex tries to join with IP", "Alex was refused: \u00a7cAddress");
	}
	
	@Test
	void clearingOneEntryKeepsTheOther() throws Exception
	{
		// Steve is joined again because the ban kicked him; unbanning him must leave his hour-long
		// mute in place.
		run("join Steve 203.0.113.5", "pb tempmute Steve Spam 0 0 0 1 0 0", "pb ban Steve Griefing", "pb unban Steve", "join Steve 203.0.113.5");
		has(run("chat Steve hi"), "[to Steve] \u00a7c\u00a7cSpam", "Your mute lasts for 1 hour.");
		// A mute and unmute on the same name leave the one-day tempban intact.
		run("pb tempban Alex Cheating 0 0 1 0 0 0", "pb mute Alex Spam", "pb unmute Alex");
		has(run("join Alex 198.51.100.1"), "Alex was refused: \u00a7cCheating\u00a7c\nYour ban lasts for 1 day.");
		// The same holds for an address: unmuting it keeps the address tempban.
		run("pb tempbanip 198.51.100.2 Proxy 0 0 1 0 0 0", "pb muteip 198.51.100.2 Spam", "pb unmuteip 198.51.100.2");
		has(run("join Carl 198.51.100.2"), "Carl was refused: \u00a7cProxy\u00a7c\nYour ban lasts for 1 day.");
		// Dave joins after the unban, so his chat shows the address mute survived the ban and
		// unban.
		run("pb tempmuteip 198.51.100.3 Spam 0 0 1 0 0 0", "pb banip 198.51.100.3 Proxy", "pb unbanip 198.51.100.3", "join Dave 198.51.100.3");
		has(run("chat Dave hi"), "Your mute lasts for 1 day.");
		// An expired tempban does not stop a new mute on the same name; the plain mute shows its
		// reason and no length.
		run("pb tempban Eve Old 0 0 0 -1 0 0", "pb mute Eve Quiet", "join Eve 198.51.100.4");
		has(run("chat Eve hi"), "[to Eve] \u00a7c\u00a7cQuiet");
		// The same with addresses: an expired address ban leaves room for a plain address mute.
		run("pb tempbanip 198.51.100.5 Old 0 0 0 -1 0 0", "pb muteip 198.51.100.5 Quiet", "join Finn 198.51.100.5");
		has(run("chat Finn hi"), "[to Finn] \u00a7c\u00a7cQuiet");
	}
	
	@Test
	void expiredNameEntryStillChecksTheAddress() throws Exception
	{
		// The name ban has already ended, yet the join still fails on the address ban.
		run("pb tempban Steve Old 0 0 0 -1 0 0", "pb banip 203.0.113.5 Proxy");
		has(run("join Steve 203.0.113.5"), "Steve was refused: \u00a7cProxy");
		// Likewise, an expired name mute does not hide the address mute.
		run("pb tempmute Alex Old 0 0 0 -1 0 0", "pb muteip 198.51.100.7 Spam", "join Alex 198.51.100.7");
		has(run("chat Alex hi"), "[to Alex] \u00a7c\u00a7cSpam");
	}
	
	@Test
	void usageLinesNameTheTypedCommand() throws Exception
	{
		// Missing arguments print that subcommand's usage, begun with the label that was typed, pb
		// or pbvanilla.
		has(run("pb unmuteip"), "/pb unmuteip <IP>: Unmute a muted IP.");
		has(run("pbvanilla ban Steve"), "/pbvanilla ban <player> <reason>");
		has(run("pbvanilla unban"), "/pbvanilla unban <player>");
		has(run("pbvanilla banip Steve"), "/pbvanilla banip <IP|player> <reason>");
		has(run("pbvanilla unbanip"), "/pbvanilla unbanip <IP>");
	}
}
