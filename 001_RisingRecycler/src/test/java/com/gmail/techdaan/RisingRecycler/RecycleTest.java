/*
 * Checks the recycle command from end to end. Each test has players join, hold an item and type
 * /recycle, then matches the chat replies and the hand and inventory listings that run returns.
 * The cases cover ingredients coming back, damage shrinking the return, a stack giving up one
 * item, shapeless recipes, items that give nothing, and who may recycle.
 */
package com.gmail.techdaan.RisingRecycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.PluginTest;

public class RecycleTest extends PluginTest {
	private static final String PREFIX = "§8[§cProRecycle§8]§7 ";

	@Test
	public void recyclingASwordGivesBackItsIngredients() {
		String out = run("join Steve op", "hand Steve IRON_SWORD", "Steve /recycle", "inv Steve");
		assertTrue(out.contains("[Steve] " + PREFIX + "Recycling: §cIRON_SWORD"));
		assertTrue(out.contains("[Steve] " + PREFIX + "You received: §cIRON_INGOT"));
		assertTrue(out.contains("[Steve] " + PREFIX + "You received: §cSTICK"));
		assertTrue(out.contains("Steve hand: AIR x0"));
		assertTrue(out.contains("Steve inventory: IRON_INGOT x2"));
		assertTrue(out.contains("Steve inventory: STICK x1"));
		// A letter that fills three slots gives three items.
		out = run("join Alex op", "hand Alex DIAMOND_PICKAXE", "Alex /recycle", "inv Alex");
		assertTrue(out.contains("Alex inventory: DIAMOND x3"));
		assertTrue(out.contains("Alex inventory: STICK x2"));
	}

	@Test
	public void damageCutsTheIngredientsReturned() {
		// 100 damage of 250 leaves 60%: 2 ingots give 1.2, the stick 0.6.
		String out = run("join Steve op", "hand Steve IRON_SWORD 1 100", "Steve /recycle", "inv Steve");
		// Fractions are dropped, so 1.2 ingots give 1 and 0.6 of a stick gives none, while the
		// damaged sword is still used up.
		assertTrue(out.contains("Steve inventory: IRON_INGOT x1"));
		assertFalse(out.contains("STICK"));
		assertTrue(out.contains("Steve hand: AIR x0"));
	}

	@Test
	public void aStackGivesUpOneItem() {
		// With two swords in hand, one stays in hand and the return is the full two ingots of a
		// single sword.
		String out = run("join Steve op", "hand Steve IRON_SWORD 2", "Steve /recycle", "inv Steve");
		assertTrue(out.contains("Steve hand: IRON_SWORD x1"));
		assertTrue(out.contains("Steve inventory: IRON_INGOT x2"));
	}

	@Test
	public void shapelessRecipesCountEachIngredient() {
		// Each listed ingredient adds one, so the three paper entries come back as PAPER x3 beside
		// one leather.
		String out = run("join Steve op", "hand Steve BOOK", "Steve /recycle", "inv Steve");
		assertTrue(out.contains("Steve inventory: PAPER x3"));
		assertTrue(out.contains("Steve inventory: LEATHER x1"));
	}

	@Test
	public void noRecipeOrOneMakingSeveralItemsStops() {
		for (String item : new String[] {"DIRT", "STICK"}) {
			// Both items stop: the hand keeps all five and no inventory line is printed, so
			// nothing is taken or given.
			String out = run("join Steve op", "hand Steve " + item + " 5", "Steve /recycle", "inv Steve");
			assertTrue(out.contains("[Steve] " + PREFIX + "Recycling stopped: You didnt receive anything!"));
			assertTrue(out.contains("Steve hand: " + item + " x5"));
			assertFalse(out.contains("inventory"));
		}
	}

	@Test
	public void onlyOpsAndHoldersOfTheUsePermissionRecycle() {
		run("join Alex", "hand Alex IRON_SWORD");
		String out = run("Alex /recycle", "inv Alex");
		// A player with neither op nor the permission gets no reply at all; only the listing shows
		// the untouched sword.
		assertEquals("Alex hand: IRON_SWORD x1\n", out);
		// A permission named after join, without op, is enough to recycle.
		out = run("join Bob prorecycler.USE", "hand Bob IRON_SWORD", "Bob /recycle", "inv Bob");
		assertTrue(out.contains("Bob inventory: IRON_INGOT x2"));
	}
}
