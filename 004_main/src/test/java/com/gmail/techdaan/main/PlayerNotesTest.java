/*
 * Covers the /pn command, which keeps notes and a warning count for each player in
 * PlayerNotes/notes.yml. Tests add and show notes, keep warnings between 0 and 3, and check that
 * showing needs a permission.
 */
package com.gmail.techdaan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import standin.PluginTest;

public class PlayerNotesTest extends PluginTest {
	private static final String NOTES = "PlayerNotes/notes.yml";
	private static final String PN = "§8[§cPlayerNotes§8] §7";

	@Test
	public void notesAreAddedAndShown() throws IOException {
		run("join Steve op");
		String out = run("Steve /pn add Alex griefed", "Steve /pn add Alex lied", "Steve /pn show Alex");
		// Show opens with the no-warnings line, then lists each note with the plug-in's prefix, in
		// the order the notes were added.
		assertTrue(out.startsWith("[Steve] " + PN + "Note made: §cgriefed \n[Steve] " + PN + "Note made: §clied \n"
				+ "[Steve] " + PN + "This object haven't got any warnings!\n[Steve] " + PN + "§c"));
		assertTrue(out.contains(" §8-§7 griefed §8-§7 By §cSteve\n[Steve] " + PN + "§c"));
		assertTrue(out.endsWith(" §8-§7 lied §8-§7 By §cSteve\n"));
		assertTrue(data(NOTES).contains(" &8-&7 griefed &8-&7 By &cSteve'\n"));
	}

	@Test
	public void warningsStayBetweenZeroAndThree() throws IOException {
		run("join Steve op");
		String out = run("Steve /pn addwarning Alex", "Steve /pn addwarning Alex", "Steve /pn addwarning Alex",
				"Steve /pn addwarning Alex", "Steve /pn show Alex");
		assertTrue(out.contains("[Steve] " + PN + "This player already has 3 warnings!\n"));
		assertTrue(out.contains("[Steve] " + PN + "Warnings: §4[X][X][X]\n"));
		// 4 is refused as too many, and one delwarning leaves two of the three boxes filled.
		out = run("Steve /pn setwarning Alex 4", "Steve /pn delwarning Alex", "Steve /pn show Alex");
		assertTrue(out.contains("[Steve] " + PN + "You passed the maximum ammount of warnings!\n"));
		assertTrue(out.contains("[Steve] " + PN + "Removed a warning from this player.\n"));
		assertTrue(out.contains("[Steve] " + PN + "Warnings: §4[X][X]§a[ ]\n"));
		// Deleting a warning at 0 is refused, and setting 1 leaves one filled box.
		out = run("Steve /pn setwarning Alex 0", "Steve /pn delwarning Alex", "Steve /pn setwarning Alex 1", "Steve /pn show Alex");
		assertTrue(out.contains("[Steve] " + PN + "§cAlex§7 Has now got §c0§7 warnings.\n"));
		assertTrue(out.contains("[Steve] " + PN + "This player has no warnings!\n"));
		assertTrue(out.contains("[Steve] " + PN + "Warnings: §4[X]§a[ ][ ]\n"));
		assertTrue(data(NOTES).contains("Alex: 1"));
	}

	@Test
	public void showingNeedsThePermission() {
		run("join Alex", "join Bob playernotes.show");
		assertEquals("[Alex] " + PN + "You havent got enough permissions.\n", run("Alex /pn show Steve"));
		// The playernotes.show permission is enough to look, and a player with no notes gets a
		// line saying so.
		assertTrue(run("Bob /pn show Steve").endsWith("[Bob] " + PN + "This object haven't got any notes!\n"));
	}

	@Test
	public void noArgumentsShowTheUsage() {
		run("join Steve");
		String out = run("Steve /pn");
		// With no arguments the help runs to five lines and ends with setwarning.
		assertEquals(5, out.split("\n").length);
		assertTrue(out.endsWith("[Steve] " + PN + "/PN setwarning [Player]\n"));
	}
}
