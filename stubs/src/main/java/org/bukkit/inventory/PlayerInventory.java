// Stand-in for the Bukkit API, which no registry here serves: the stacks a player carries.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	/** Adds each stack into a similar one already carried, or else as a stack of its own. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			ItemStack carried = null;
			for (ItemStack stack : contents) {
				if (stack.isSimilar(item)) carried = stack;
			}
			if (carried != null) {
				carried.setAmount(carried.getAmount() + item.getAmount());
			} else {
				contents.add(new ItemStack(item.getType(), item.getAmount(), item.getDurability()));
			}
		}
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}
