// Stand-in for the Bukkit API, which no registry here serves: the materials the stand-in server's
// recipes use, with the game's durability (0 for items that take no damage).
package org.bukkit;

public enum Material {
	AIR(0), DIRT(0), WOOD(0), STICK(0), IRON_INGOT(0), DIAMOND(0), FLINT(0), PAPER(0), LEATHER(0), BOOK(0),
	IRON_SWORD(250), DIAMOND_PICKAXE(1561), FLINT_AND_STEEL(64);

	private final short maxDurability;

	Material(int maxDurability) {
		this.maxDurability = (short) maxDurability;
	}

	public short getMaxDurability() {
		return maxDurability;
	}
}
