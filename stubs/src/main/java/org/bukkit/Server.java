// Stand-in for the Bukkit API, which no registry here serves: what plug-ins ask of the server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	/** The recipes whose result has the item's type and durability. */
	List<Recipe> getRecipesFor(ItemStack result);

	Player[] getOnlinePlayers();
}
