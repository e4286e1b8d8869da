/*
 * Exercises two commands: /sn keeps notes a player writes to themselves, and /np keeps notes and a
 * warning count that staff put on other players. Notes get IDs from 0 in the order they were
 * added. All data lands in notes.yml with & codes and is shown with § colours, so tests check the
 * reply and the file side by side. Op status, permissions and the console as a sender decide who
 * may use each part.
 */
package com.gmail.techdaan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import standin.PluginTest;

public class NotedPlayersTest extends PluginTest {
	private static final String NOTES = "NotedPlayers/notes.yml";
	private static final String SN = "§8[§9SelfNotes§8] §7";
	private static final String NP = "§8[§cNotedPlayers§8] §7";

	@Test
	public void selfNotesAreAddedShownAndDeleted() throws IOException {
		String out = run("join Steve", "Steve /sn add buy bread", "Steve /sn add feed cat", "Steve /sn show");
		assertTrue(out.contains("[Steve] " + SN + "Note to self made: §9buy bread \n"));
		// Each shown note carries its ID, a date of digits and slashes, and a time of digits and
		// colons, which the pattern accepts whatever their values.
		assertTrue(out.matches("(?s).*\\[Steve\\] §8\\[§7ID: §90§8\\] §8[0-9/]+ [0-9:]+ §8-§7 buy bread \n"
				+ "\\[Steve\\] §8\\[§7ID: §91§8\\] §8[0-9/]+ [0-9:]+ §8-§7 feed cat \n"));
		assertTrue(data(NOTES).contains(" &8-&7 feed cat '\n"));
		// Deleting ID 0 moves "feed cat" down to ID 0.
		out = run("Steve /sn del 0", "Steve /sn show");
		assertTrue(out.contains(" §8-§7 buy bread §7 has been removed.\n"));
		assertTrue(out.contains("ID: §90§8] §8") && out.contains(" feed cat \n"));
		assertFalse(out.contains("ID: §91"));
		assertFalse(data(NOTES).contains("buy bread"));
	}

	@Test
	public void deletingAnIdThatDoesntExistKeepsTheNotes() throws IOException {
		String out = run("join Steve", "Steve /sn add buy bread", "Steve /sn del 1", "Steve /sn del -1");
		// With one note, ID 1 is past the end and -1 is below it; both are refused and the note
		// stays.
		assertTrue(out.endsWith("[Steve] " + SN + "This ID doesnt exist!\n[Steve] " + SN + "This ID doesnt exist!\n"));
		assertTrue(data(NOTES).contains("buy bread"));
		// A word, or a player with no notes, is no ID either.
		String none = SN + "This ID doesnt exist!\n";
		// Mod holds the delete permission but has no notes, and Op is op; every case below still
		// gets the missing-ID reply.
		run("join Alex", "join Mod NotedPlayers.SelfNotes.del", "join Op op");
		out = run("Steve /sn del first", "Alex /sn del 0", "Mod /sn del 0");
		assertEquals("[Steve] " + none + "[Alex] " + none + "[Mod] " + none, out);
		out = run("Op /np del Alex 0", "Op /np del Steve first");
		assertEquals("[Op] " + NP + "This ID doesnt exist!\n[Op] " + NP + "This ID doesnt exist!\n", out);
	}

	@Test
	public void selfNotesMayRequirePermissions() throws Exception {
		// The flag is written before the server starts again, so it is already in the file when
		// the plug-in loads.
		writeData(NOTES, "selfNotesPermsRequired: true\n");
		startServer();
		String out = run("join Alex", "Alex /sn add nope", "join Bob NotedPlayers.SelfNotes.add", "Bob /sn add yes");
		assertTrue(out.contains("[Alex] " + SN + "You haven't got enough permissions!\n"));
		assertTrue(out.contains("[Bob] " + SN + "Note to self made: §9yes \n"));
		// A refused add stores nothing, while the add permission alone lets a player write notes.
		assertFalse(data(NOTES).contains("nope"));
		assertTrue(data(NOTES).contains("yes"));
	}

	@Test
	public void anotherPlayersSelfNotesNeedOpOrThePermission() {
		String out = run("join Alex", "Alex /sn add secret", "join Bob", "Bob /sn show Alex",
				"join Mod NotedPlayers.SelfNotes.show.others", "Mod /sn show Alex");
		// Viewing another player's self notes is refused to a plain player but allowed with the
		// show.others permission alone.
		assertTrue(out.contains("[Bob] " + SN + "You haven't got enough permissions!\n"));
		assertTrue(out.contains("[Mod] §8[§7ID: §90§8] §8") && out.contains(" secret \n"));
	}

	@Test
	public void notesOnPlayersAreAddedShownAndDeleted() throws IOException {
		String out = run("join Steve op", "join Alex", "join Mod NotedPlayers.notify", "Steve /np add Alex was late");
		String told = NP + "§cSteve§7 has put a note on §cAlex§7 containing: §cwas late \n";
		assertTrue(out.contains("[Steve] " + NP + "Note made: §cwas late \n"));
		assertTrue(out.contains("[Steve] " + told) && out.contains("[Mod] " + told));
		// The announcement reaches the author and the holder of the notify permission, but not the
		// player the note is about.
		assertFalse(out.contains("[Alex]"));
		assertTrue(data(NOTES).contains(" &8-&7 was late &8-&7 By &cSteve'\n"));
		String note = " §8-§7 was late §8-§7 By §cSteve\n";
		out = run("Steve /np show Alex");
		assertTrue(out.startsWith("[Steve] " + NP + "This object haven't got any warnings!\n[Steve] §8[§7ID: §c0§8] §7§c"));
		assertTrue(out.endsWith(note));
		// showself lets the noted player read their own notes without any permission, under a
		// different opening line.
		out = run("Alex /np showself");
		assertTrue(out.startsWith("[Alex] " + NP + "You haven't got any warnings!\n[Alex] §8[§7ID: §c0§8] §7§c"));
		assertTrue(out.endsWith(note));
		out = run("Steve /np del Alex 0", "Steve /np show Alex");
		assertTrue(out.contains(" By §cSteve§7 has been removed.\n"));
		assertFalse(out.contains("ID:"));
		assertFalse(data(NOTES).contains("was late"));
		// The console is no player, and runs the commands too.
		out = run("/np add Alex lied", "/np show Alex");
		assertTrue(out.startsWith("[CONSOLE] " + NP + "Note made: §clied \n"));
		assertTrue(out.endsWith(" §8-§7 lied §8-§7 By §cCONSOLE\n"));
	}

	@Test
	public void warningsStayBetweenZeroAndThree() throws IOException {
		String out = run("join Steve op", "Steve /np addwarning Alex", "Steve /np addwarning Alex", "Steve /np addwarning Alex",
				"Steve /np addwarning Alex", "Steve /np show Alex");
		// The fourth addwarning is refused, so the count stays at 3 and shows as three filled
		// boxes.
		assertTrue(out.contains("[Steve] " + NP + "This player already has 3 warnings!\n"));
		assertTrue(out.contains("[Steve] " + NP + "Warnings: §4[X][X][X]\n"));
		assertTrue(data(NOTES).contains("Alex: 3"));
		// setwarning refuses 4 as past the maximum, and delwarning then drops the count from 3 to
		// 2.
		out = run("Steve /np setwarning Alex 4", "Steve /np delwarning Alex", "Steve /np show Alex");
		assertTrue(out.contains("[Steve] " + NP + "You passed the maximum ammount of warnings!\n"));
		assertTrue(out.contains("[Steve] " + NP + "Removed a warning from this player.\n"));
		assertTrue(out.contains("[Steve] " + NP + "Warnings: §4[X][X]§a[ ]\n"));
		// At 0, delwarning is refused; setwarning 1 then shows one filled box and two empty ones.
		out = run("Steve /np setwarning Alex 0", "Steve /np delwarning Alex", "Steve /np setwarning Alex 1", "Steve /np show Alex");
		assertTrue(out.contains("[Steve] " + NP + "§cAlex§7 Has now got §c0§7 warnings.\n"));
		assertTrue(out.contains("[Steve] " + NP + "This player has no warnings!\n"));
		assertTrue(out.contains("[Steve] " + NP + "Warnings: §4[X]§a[ ][ ]\n"));
		assertTrue(data(NOTES).contains("Alex: 1"));
		out = run("Steve /np setwarning Alex two", "Steve /np setwarning Alex -1");
		// A word and a negative number both get the usage line and leave the stored count at 1.
		assertEquals("[Steve] " + NP + "/NP setwarning [Player] [0-3]\n[Steve] " + NP + "/NP setwarning [Player] [0-3]\n", out);
		assertTrue(data(NOTES).contains("Alex: 1"));
	}

	@Test
	public void showingNotesOnPlayersNeedsThePermission() {
		run("join Alex");
		String out = run("Alex /np show Steve");
		assertEquals("[Alex] " + NP + "You havent got enough permissions.\n", out);
	}

	@Test
	public void noArgumentsShowTheUsage() {
		run("join Steve");
		String out = run("Steve /sn", "Steve /np");
		// /sn and /np with no arguments print nine usage lines between them.
		assertEquals(9, out.split("\n").length);
		assertTrue(out.contains("[Steve] " + SN + "/sn del [NoteID] - NoteID can be found using /sn show\n"));
		assertTrue(out.contains("[Steve] " + NP + "/NP setwarning [Player]\n"));
	}
}
