/*
 * Drives the join and quit message plug-in through /orenstream and checks both the chat replies
 * and the config.yml in its data folder. Each change is written to the file at once, so tests read
 * it straight after the commands. A reload reads edits made on disk and adds back any keys they
 * lack.
 */
package com.gmail.techdaan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import standin.PluginTest;

public class OrenStreamTest extends PluginTest {
	private static final String CONFIG = "OrenStream/config.yml";
	private static final String DONE = "[Steve] §8[§4Succeeded§8] §7";

	@Test
	public void enablingWritesTheDefaults() throws IOException {
		// Enabling alone saves the four defaults in this key order, before any command runs.
		assertEquals("hideLogin: true\nloginMSG: '%PLAYER% came back to the server.'\nhideLogout: true\nlogoutMSG: '%PLAYER% has left the game.'\n", data(CONFIG));
	}

	@Test
	public void hideSettingsAreSaved() throws IOException {
		// The true or false value is read without regard to case, so TRUE is accepted.
		String out = run("join Steve", "Steve /orenstream hidelogin false", "Steve /orenstream hidelogout TRUE");
		assertEquals(DONE + "Updated!\n" + DONE + "Updated!\n", out);
		assertTrue(data(CONFIG).contains("hideLogin: false\n"));
		assertTrue(data(CONFIG).contains("hideLogout: true\n"));
		run("Steve /orenstream hidelogin true", "Steve /orenstream hidelogout false");
		assertTrue(data(CONFIG).contains("hideLogin: true\n"));
		assertTrue(data(CONFIG).contains("hideLogout: false\n"));
	}

	@Test
	public void messagesAreStoredAndPreviewedInColour() throws IOException {
		// Each stored message ends with a space after its last word; the reply shows & codes as
		// colours, while the file keeps them as typed.
		String out = run("join Steve", "Steve /orenstream loginmsg &aWelcome %PLAYER%", "Steve /orenstream logoutmsg &cBye");
		assertEquals(DONE + "New login message: §aWelcome %PLAYER% \n" + DONE + "New logout message: §cBye \n", out);
		assertTrue(data(CONFIG).contains("loginMSG: '&aWelcome %PLAYER% '\n"));
		assertTrue(data(CONFIG).contains("logoutMSG: '&cBye '\n"));
	}

	@Test
	public void reloadKeepsValuesAlreadySet() throws IOException {
		String out = run("join Steve", "Steve /orenstream hidelogin false", "Steve /orenstream reload");
		assertTrue(out.endsWith("[Steve] §8[§aSucceeded§8] §7Reloaded the config.\n"));
		assertTrue(data(CONFIG).contains("hideLogin: false\n"));
		// An edit made on disk is read, and the keys it lacks are added again.
		writeData(CONFIG, "hideLogin: false\nloginMSG: Edited %PLAYER%\n");
		run("Steve /orenstream reload");
		assertTrue(data(CONFIG).startsWith("hideLogin: false\nloginMSG: Edited %PLAYER%\nhideLogout: true\n"));
		// With hideLogin false, the edited message shows on join with %PLAYER% replaced by the
		// name, and with no trailing space because the edit had none.
		assertEquals("Edited Alex\n", run("join Alex"));
	}

	@Test
	public void noOrAnUnknownArgumentShowsTheUsage() {
		for (String command : new String[] {"Steve /orenstream", "Steve /orenstream foo"}) {
			String out = run("join Steve", command);
			// An empty argument and an unknown one print the same five-line help.
			assertEquals(5, out.split("\n").length);
			assertTrue(out.contains("[Steve] §8[§4Help§8] §7/orenstream logoutmsg [MESSAGE] - Sets the new logout message.\n"));
		}
	}

	@Test
	public void aMissingOrWrongHideValueChangesNothing() throws IOException {
		String out = run("join Steve", "Steve /orenstream hidelogin", "Steve /orenstream hidelogin maybe");
		String usage = "[Steve] §8[§4Error§8] §7Proper usage: /orenstream hidelogin [TRUE/FALSE]\n";
		// A missing value and a non-boolean one give the same error and leave hideLogin at its
		// default of true.
		assertEquals(usage + usage, out);
		assertTrue(data(CONFIG).contains("hideLogin: true\n"));
	}

	@Test
	public void joinAndQuitMessagesFollowTheSettings() {
		// By default both messages are hidden, so a join and a quit print nothing.
		assertEquals("", run("join Alex", "quit Alex"));
		run("join Steve", "Steve /orenstream hidelogin false", "Steve /orenstream loginmsg &aHi %PLAYER%",
				"Steve /orenstream hidelogout false", "Steve /orenstream logoutmsg &7Bye %PLAYER%");
		assertEquals("§aHi Alex \n§7Bye Alex \n", run("join Alex", "quit Alex"));
	}
}
