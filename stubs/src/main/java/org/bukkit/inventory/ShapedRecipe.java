// Stand-in for the Bukkit API, which no registry here serves: a recipe laid out on the grid.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] shape = new String[0];
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	/** Rows of the grid, one letter a slot; a space is an empty slot. */
	public ShapedRecipe shape(String... rows) {
		shape = rows;
		return this;
	}

	public String[] getShape() {
		return shape.clone();
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	/** One entry per letter of the shape, however many slots it fills; null where it has no ingredient. */
	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> map = new LinkedHashMap<Character, ItemStack>();
		for (String row : shape) {
			for (char key : row.toCharArray()) {
				if (key == ' ') continue;
				Material ingredient = ingredients.get(key);
				map.put(key, ingredient == null ? null : new ItemStack(ingredient));
			}
		}
		return map;
	}

	@Override
	public ItemStack getResult() {
		return result;
	}
}
