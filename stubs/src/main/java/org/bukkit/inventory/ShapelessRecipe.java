// Stand-in for the Bukkit API, which no registry here serves: a recipe in any layout.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<Material>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		ingredients.add(ingredient);
		return this;
	}

	/** One entry per ingredient added. */
	public List<ItemStack> getIngredientList() {
		List<ItemStack> list = new ArrayList<ItemStack>();
		for (Material ingredient : ingredients) list.add(new ItemStack(ingredient));
		return list;
	}

	@Override
	public ItemStack getResult() {
		return result;
	}
}
