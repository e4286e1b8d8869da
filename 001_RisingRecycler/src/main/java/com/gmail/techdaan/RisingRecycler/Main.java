package com.gmail.techdaan.RisingRecycler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	@Override
	public void onEnable(){
		this.getLogger().info("ProRecycle has been started");
	}
	@Override
	public void onDisable(){
		this.getLogger().info("ProRecycle has been disabled");
	}
	public static List<ItemStack> getItems(ItemStack item){
		List<ItemStack> toReturn = new ArrayList<ItemStack>();
		//Get list of recipes
		List<Recipe> recipes = Bukkit.getRecipesFor(item);
		//Size check
		if(recipes.size() <= 0) return toReturn;
		//Look for recipe
		Recipe recipe = null;
		for(Recipe r : recipes){
			// Only a recipe whose result count equals the stack's amount is used; the caller
			// passes a single item, so recipes that yield several items give an empty list.
			if(r.getResult().isSimilar(item) && r.getResult().getAmount() == item.getAmount()){
				recipe = r; break;
			}
		}
		if(recipe == null) return toReturn;
		//Handle different recipe types (ShapedRecipe and ShapelessRecipe)
		//ShapedRecipe
		if(recipe instanceof ShapedRecipe){
			ShapedRecipe sr = (ShapedRecipe) recipe;
			// The map holds one entry per shape letter, so the shape is read slot by slot: an
			// ingredient filling several slots under one letter is counted once per slot.
			Map<Character, ItemStack> chart = sr.getIngredientMap();
			for(String row : sr.getShape()){
				for(char c : row.toCharArray()){
					ItemStack is = chart.get(c);
					if(is != null) toReturn.add(is);
				}
			}
		}
		//ShapelessRecipe
		else if(recipe instanceof ShapelessRecipe){
			ShapelessRecipe sr = (ShapelessRecipe) recipe;
			for(ItemStack is : sr.getIngredientList()){
				if(is != null) toReturn.add(is);
			}
		}
		//Return
		return toReturn;
	}
	/**
	 * Returns {index, 1} for the last case-insensitive name match, else {0, 0}.
	 */
	public int[] ifMaterialExists(Material material, List<Material> list) {
		int exists = 0;
		int value = 0;
		if (list != null){
			for (int b = 0; b < list.size(); b++) {
				String materialInList = list.get(b).toString();
				if (materialInList.equalsIgnoreCase(material.toString())) {
					value = b;
					exists = 1;
				}
			}
		}
		else{
			value = 0;
			exists = 0;
		}
		return new int[] { value, exists };
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (cmd.getName().equalsIgnoreCase("recycle") && (sender instanceof Player) && (sender.hasPermission("ProRecycler.use") || sender.isOp())) {
			//Create the list for materials/amounts
			List<Material> materialsList = new ArrayList<Material>();
			// Counts are kept as strings, at the same index as their material in materialsList.
			List<String> amountsList = new ArrayList<String>();
			//Cast sender to player
			Player player = (Player) sender;
			//Get the item in hand
			ItemStack item = player.getItemInHand();
			//Calculate remaining durability percentage of item in hand
			double MaxD = item.getType().getMaxDurability();
			double D = item.getDurability();
			double percentage;
			// Items that cannot take damage have a max durability of 0 and return in full.
			if(MaxD == 0){
				percentage = 100;
			}
			else{
				// For example, max 250 and damage 100 give 60%.
				percentage = (((MaxD-D)/MaxD)*100);
			}
			//Create a new item which has durability 0
			ItemStack newItem = new ItemStack(player.getItemInHand().getType());
			// Recipes are looked up with zero damage so that damaged tools still match.
			newItem.setDurability((short)0);
			//Get the recipe ingredients for the new item
			@SuppressWarnings("deprecation")
			List<ItemStack> RawItemList = getItems(newItem);
			//Undo changing the durability to 0
			newItem.setDurability(item.getDurability());
			newItem.setAmount(1);
			//Adding recipe items to a list
			for(int i = 0; i < RawItemList.size(); i++){
				//Get the ItemStack
				ItemStack currentItem = RawItemList.get(i);
				//Get type
				Material material = currentItem.getType();
				//Check if the material already exists in the materialsList
				int[] found = ifMaterialExists(currentItem.getType(), materialsList); //array { value, exists }
				if (found[1] == 0) { //If the material doesn't exist
					materialsList.add(material); //Add it
					amountsList.add("1"); //Set amount 1
				}
				else { //If it does exist
					String progress = amountsList.get(found[0]); //Get progress value from list
					int progressInt = Integer.parseInt(progress); //Parse to integer
					amountsList.set(found[0], Integer.toString(progressInt + 1)); //Update list
				}
			}
			sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "ProRecycle" + ChatColor.DARK_GRAY + "]" + ChatColor.GRAY + " Recycling: " + ChatColor.RED + item.getType());
			boolean passed = false;
			PlayerInventory playerInventory = player.getInventory();
			for (int i = 0; i < amountsList.size(); i++) { //For every possible item, scaled by durability (percentage)
				double amountToRecycleRaw = Integer.parseInt(amountsList.get(i));
				double amountToRecycle;
				if(percentage == 100){
					amountToRecycle = amountToRecycleRaw;
				}
				else{
					// The percentage is cut to a whole number first, and the loop below drops the
					// fraction: 3 ingredients at 60.9% give 1.8, so one item.
					amountToRecycle = (amountToRecycleRaw*((int)percentage/100.0));
				}
				for (int ii = 0; ii < (int)amountToRecycle; ii++) {
					ItemStack toReturn = new ItemStack(materialsList.get(i));
					playerInventory.addItem(toReturn);
					passed = true;
				}
				if((int)amountToRecycle > 0) sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "ProRecycle" + ChatColor.DARK_GRAY + "]" + ChatColor.GRAY + " You received: " + ChatColor.RED + materialsList.get(i));
			}
			// One item is taken from the hand only if at least one ingredient was returned.
			if(passed){
				if(item.getAmount() != 1){ //If the item amount is bigger than 1
					item.setAmount(item.getAmount()-1); //Take 1 item from the user
				}
				else{ //If it is 1
				    player.setItemInHand(null); //Set it to nothing
				}
			}
			else{
				sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "ProRecycle" + ChatColor.DARK_GRAY + "]" + ChatColor.GRAY + " Recycling stopped: You didnt receive anything!");
			}
	}
		// Always true, so Bukkit never shows the usage text, even to non-players or senders
		// without permission.
		return true;
}
}
