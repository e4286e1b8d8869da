/*
 * Replaces or hides the server's join and quit broadcasts, using four config keys that a single
 * command can change. On enable it registers itself as the event listener and writes any missing
 * defaults to the config file. The command handler changes values with set and saveConfig. Both
 * event handlers read the same in-memory config on every event, so a change applies to the next
 * join or quit without a reload. Message text has %PLAYER% replaced by the display name and
 * &-codes turned into section-sign colour codes.
 */
package com.gmail.techdaan.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Start extends JavaPlugin implements Listener {
	
   /**
    * addDefault only fills keys missing from the file. copyDefaults(true) makes saveConfig write
    * those defaults out, so a new server gets a complete file and edited values are kept.
    */
   public void loadConfiguration() {
	   getConfig().addDefault("hideLogin", true);
	   getConfig().addDefault("loginMSG", "%PLAYER% came back to the server.");
	   getConfig().addDefault("hideLogout", true);
	   getConfig().addDefault("logoutMSG", "%PLAYER% has left the game.");
	   getConfig().options().copyDefaults(true);
	   this.saveConfig();
   }
	
	@Override
    public void onEnable() {
        getLogger().info("[OrenStream] is enabled.");
        // This one instance is both plugin and listener, so the handlers below read the same
        // config the command writes.
        getServer().getPluginManager().registerEvents(this, this);
        this.loadConfiguration();
    }
 
    @Override
    public void onDisable() {
    	getLogger().info("[OrenStream] is disabled.");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Returning true for this command name stops Bukkit from printing its usage text; any
    	// other name returns false.
    	if (cmd.getName().equalsIgnoreCase("orenstream")) {
    		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "Help" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
    		String eprefix = ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "Error" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
    		String sprefix = ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "Succeeded" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
    		if (args.length == 0) {
    			  sender.sendMessage(prefix + "/orenstream reload - Reloads config file.");
    			  sender.sendMessage(prefix + "/orenstream hidelogin [TRUE/FALSE] - Toggles if plugin should hide login messages.");
    			  sender.sendMessage(prefix + "/orenstream hidelogout [TRUE/FALSE] - Toggles if plugin should hide logout messages.");
    			  sender.sendMessage(prefix + "/orenstream loginmsg [MESSAGE] - Sets the new login message.");
    			  sender.sendMessage(prefix + "/orenstream logoutmsg [MESSAGE] - Sets the new logout message.");
    		} else if (args[0].equalsIgnoreCase("reload")) {
    			// reloadConfig re-reads the file and drops unsaved in-memory values;
    			// loadConfiguration then restores any keys that were deleted from the file.
    			this.reloadConfig();
    			this.loadConfiguration();
        		sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Succeeded" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "Reloaded the config.");
    		} else if (args[0].equalsIgnoreCase("help") || args[0].equals("?")) {
    			sender.sendMessage(prefix + "/orenstream reload - Reloads config file");
    		} else if (args[0].equalsIgnoreCase("hidelogin")) {
    			// A missing value, or anything other than true or false in any letter case, gives
    			// the usage error and leaves the setting unchanged.
    			if (args.length > 1 && (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false"))) {
    				if (args[1].equalsIgnoreCase("true")) {
    					getConfig().set("hideLogin", true);
    				} else {
    					getConfig().set("hideLogin", false);
    				}
    				this.saveConfig();
    				sender.sendMessage(sprefix + "Updated!");
    			} else {
    				sender.sendMessage(eprefix + "Proper usage: /orenstream hidelogin [TRUE/FALSE]");
    			}
    		} else if (args[0].equalsIgnoreCase("hidelogout")) {
    			if (args.length > 1 && (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false"))) {
    				if (args[1].equalsIgnoreCase("true")) {
    					getConfig().set("hideLogout", true);
    				} else {
    					getConfig().set("hideLogout", false);
    				}
    				this.saveConfig();
    				sender.sendMessage(sprefix + "Updated!");
    			} else {
    				sender.sendMessage(eprefix + "Proper usage: /orenstream hidelogout [TRUE/FALSE]");
    			}
    		} else if (args[0].equalsIgnoreCase("loginmsg") || args[0].equalsIgnoreCase("logoutmsg")) {
    			// Each argument after the first is added with a trailing space, so "loginmsg &aHi
    			// %PLAYER%" stores "&aHi %PLAYER% ". With no further arguments an empty string is
    			// stored.
    			String joinedSTR = "";
    			for (int i = 1; i < args.length; i++) {
    				joinedSTR += args[i] + ' ';
    			}
    			// Preview translates &-color codes into section-sign codes
    			if (args[0].equalsIgnoreCase("loginmsg")) {
    				getConfig().set("loginMSG", joinedSTR);
    				this.saveConfig();
    				// The config keeps the raw & codes, and the event handlers convert them later.
    				// The pattern matches only lowercase a-f and digits, so "&A" stays as literal
    				// text.
    				sender.sendMessage(sprefix + "New login message: " + joinedSTR.replaceAll("(&([a-f0-9]))", "\u00A7$2"));
    			} else {
    				getConfig().set("logoutMSG", joinedSTR);
    				this.saveConfig();
    				sender.sendMessage(sprefix + "New logout message: " + joinedSTR.replaceAll("(&([a-f0-9]))", "\u00A7$2"));
    			}
    		} else {
    			 sender.sendMessage(prefix + "/orenstream reload - Reloads config file");
       			 sender.sendMessage(prefix + "/orenstream hidelogin [TRUE/FALSE] - Toggles if plugin should hide login messages.");
       			 sender.sendMessage(prefix + "/orenstream hidelogout [TRUE/FALSE] - Toggles if plugin should hide logout messages.");
       			 sender.sendMessage(prefix + "/orenstream loginmsg [MESSAGE] - Sets the new login message.");
       			 sender.sendMessage(prefix + "/orenstream logoutmsg [MESSAGE] - Sets the new logout message.");
    		}
    		return true;
    	}
    	return false;
    }
    
    /**
     * HIGHEST priority runs after listeners at lower priorities, so the message set here replaces
     * any message they set.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent evt) {
    	if (getConfig().getBoolean("hideLogin")) {
    		// A null join message means nothing is broadcast.
    		evt.setJoinMessage(null);
    	} else {
    		// The placeholder is replaced before the colour codes, so a display name that contains
    		// "&c" is converted too. For example, "&e%PLAYER% joined" with the name Alex becomes
    		// "§eAlex joined".
    		String outMSG = getConfig().getString("loginMSG").replace("%PLAYER%", evt.getPlayer().getDisplayName()).replaceAll("(&([a-f0-9]))", "\u00A7$2");
    		evt.setJoinMessage(outMSG);
    	}
    }
    
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent evt) {
    	if (getConfig().getBoolean("hideLogout")) {
    		evt.setQuitMessage(null);
    	} else {
    		// Uses the same placeholder and colour-code steps as the join handler, with the logout
    		// key.
    		String outMSG = getConfig().getString("logoutMSG").replace("%PLAYER%", evt.getPlayer().getDisplayName()).replaceAll("(&([a-f0-9]))", "\u00A7$2");
    		evt.setQuitMessage(outMSG);
    	}
    }
 
}
