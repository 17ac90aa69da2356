package pbmain;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Loads PBMain through the stand-in server, as a server loads a plug-in, and types console lines.
 */
public class PBMainTest
{
	@TempDir
	File folder;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private StandInServer server;
	
	@BeforeEach
	void start() throws Exception
	{
		server = new StandInServer(folder, new PrintStream(console, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader());
	}
	
	/**
	 * Runs the console lines and gives what the console printed for them.
	 */
	private String run(String... lines) throws Exception
	{
		console.reset();
		for(String line : lines)
		{
			server.handle(line);
		}
		return console.toString(StandardCharsets.UTF_8);
	}
	
	@Test
	void banKicksAnOnlinePlayerAndRefusesHimAtJoin() throws Exception
	{
		run("join Steve 203.0.113.5");
		assertTrue(run("pb ban Steve Griefing").contains("Steve was kicked: \u00a7cGriefing"));
		assertTrue(run("join Steve 203.0.113.5").contains("Steve was refused: \u00a7cGriefing"));
	}
}
