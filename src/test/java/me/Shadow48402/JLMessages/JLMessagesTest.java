/*
 * Runs the plug-in end to end through the stub server. Each test feeds console lines to
 * Server.main on standard input, captures standard output and compares it with the expected texts.
 * The TemporaryFolder rule gives each test a fresh plugins folder, so config.yml is absent until
 * the first run or the test writes it. run can also replace config.yml after enabling, to check
 * when the plug-in reads it again.
 */
package me.Shadow48402.JLMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JLMessagesTest {

	private static final String USAGE = "/jlm [reload | set join <message> | set quit <message>]\n";
	private static final String JOINED = "A player joined the game.\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// edit, if any, is written to config.yml once the server is enabled.
	private String run(String edit, String lines) throws Exception{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// The first stream's read runs only when Server.main first reads the console, which is
		// after onEnable. It writes the edit, then reports end of stream, so SequenceInputStream
		// moves on to the real lines.
		System.setIn(new SequenceInputStream(new InputStream(){
			public int read() throws IOException{
				if (edit != null){
					Files.write(config(), edit.getBytes());
				}
				return -1;
			}
		}, new ByteArrayInputStream(lines.getBytes())));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Server.main(new String[]{folder.getRoot().getPath()});
		}finally {
			// Restores the console even when main throws, so later output is not captured.
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	private Path config(){
		return folder.getRoot().toPath().resolve("JL-Messages/config.yml");
	}

	@Test
	public void enablingWritesTheDefaultsAndJoinAndQuitShowTheStoredTexts() throws Exception{
		assertEquals(JOINED + "A player left the game.\n", run(null, "join Steve\nquit Steve\n"));
		assertTrue(new String(Files.readAllBytes(config())).startsWith("JoinMessage: " + JOINED));
		Files.write(config(), "JoinMessage: Edited\n".getBytes());
		// The second run keeps the edited file, because saveDefaultConfig skips an existing
		// config.yml, and its key wins over the default.
		assertEquals("Edited\n", run(null, "join Steve\n"));
		assertEquals("JoinMessage: Edited\n", new String(Files.readAllBytes(config())));
	}

	@Test
	public void jlmAloneSendsAPlayerTheHelpAndTheConsoleOnlyTheUsage() throws Exception{
		assertTrue(run(null, "Steve /jlm\n/jlm\n").endsWith("Reloads the config.\n" + USAGE));
	}

	@Test
	public void reloadReadsTheConfigAgainForAnOperatorOnly() throws Exception{
		// The edit reaches disk only after enabling, so the first join still shows the cached
		// default text. Alex's reload gives only the usage; Steve's reload, after he is made an
		// operator, picks the edit up.
		String out = run("JoinMessage: Edited\n", "Alex /jlm reload\njoin Alex\nop Steve\nSteve /jlm reload\njoin Alex\n");
		assertTrue(out.startsWith("[to Alex] " + USAGE + JOINED));
		assertTrue(out.endsWith("The config is reloaded!\nEdited\n"));
	}

	@Test
	public void setJoinAndSetQuitByAnOperatorAreStoredAndKept() throws Exception{
		String out = run(null, "op Steve\nSteve /jlm set join &aHello\nSteve /jlm set quit Bye\nquit Steve\njoin Alex\nSteve /jlm reload\njoin Alex\n");
		assertTrue(out.startsWith("Bye\n\u00A7aHello\n") && out.endsWith("reloaded!\n\u00A7aHello\n"));
	}

	@Test
	public void setWithoutPermissionOrTheRightWordCountChangesNothing() throws Exception{
		String out = run(null, "Alex /jlm set join Hello\nop Steve\nSteve /jlm set quit\nquit Alex\njoin Alex\n");
		// Alex lacks permission and Steve's set quit has no text, so both default messages remain.
		assertTrue(out.endsWith("A player left the game.\n" + JOINED));
	}
}
