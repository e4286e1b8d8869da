/*
 * Bukkit plugin that keeps notes and a warning count of 0 to 3 for each player name in the YAML
 * file plugins/PlayerNotes/notes.yml. onEnable calls loadConfiguration, which opens the file, adds
 * default keys and saves it. onCommand then reads and writes the shared configFile field. After
 * each change it calls saveConfiguration and then reloadConfiguration, so the copy in memory is
 * read back from disk. Notes are stored as a string list under "notes.<name>", and warnings as an
 * integer under "warning.<name>", which is read through getWarnings.
 */
package com.gmail.techdaan.main;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Start extends JavaPlugin{


	/**
	 * Stays null until onEnable runs loadConfiguration, and onCommand and getWarnings both
	 * dereference it.
	 */
	public FileConfiguration configFile = null;
	/**
	 * Holds every argument from index 2 on, each followed by a space, so "/pn add Steve was rude"
	 * gives "was rude ".
	 */
	public String joinedSTR;

	public String PNPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "PlayerNotes" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
	File CFile = new File("plugins/PlayerNotes/notes.yml");


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {	
		// The reset is required because the loop appends with +=, which would otherwise carry text
		// over from the previous command.
		joinedSTR = "";
		for(int i = 2; i < args.length; i++){
			joinedSTR += args[i] + ' ';
		}
		// Any other command name only prints the usage lines.
		if((cmd.getName().equalsIgnoreCase("playernotes")) || (cmd.getName().equalsIgnoreCase("pn"))){

			// show, addwarning and delwarning need only a player name, while add and setwarning
			// also need a third argument and are checked in the later block.
			if(args.length > 1){
				if(args[0].equalsIgnoreCase("show")){
					if((sender.hasPermission("playernotes.show")) || (sender.isOp())){
						// A player with no stored entry counts as 0 warnings.
						int warnings = getWarnings(args[1]);

						if(warnings == 0){
							sender.sendMessage(PNPrefix + "This object haven't got any warnings!");
						}
						else if(warnings == 1){
							sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X]" + ChatColor.GREEN + "[ ][ ]");
						}
						else if(warnings == 2){
							sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X][X]" + ChatColor.GREEN + "[ ]");
						}
						else if(warnings == 3){
							sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X][X][X]");
						}
						else{
							// This branch catches any stored value outside 0 to 3, negative values
							// included.
							sender.sendMessage(PNPrefix + "Error! User has over 3 warnings.");
						}
						if((configFile.isSet("notes." + args[1]))){
							// Copies the stored list into an array, and each note goes through
							// translateAlternateColorCodes so the & codes written by add show as
							// colours.
							String[] Notes = configFile.getList("notes." + args[1]).toArray(new String[configFile.getList("notes." + args[1]).size()]);
							for(int i = 0; i < Notes.length; i++){

								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PNPrefix + Notes[i]));

							}
						}
						else{
							sender.sendMessage(PNPrefix + "This object haven't got any notes!");
						}
					}
					else{
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
				}
				if(args[0].equalsIgnoreCase("addwarning")){
					if((sender.hasPermission("playernotes.addwarning")) || (sender.isOp())){
						// The condition comes down to a count below 3, so 2 becomes 3 and 3 is
						// refused.
						if((getWarnings(args[1]) <= 3) && (!(getWarnings(args[1]) == 3))){
							configFile.set("warning." + args[1], getWarnings(args[1]) + 1);
							sender.sendMessage(PNPrefix + "Added a warning to this player.");
							saveConfiguration();
							reloadConfiguration();
						}
						else{
							sender.sendMessage(PNPrefix + "This player already has 3 warnings!");
						}
					}
					else{
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
				}
				if(args[0].equalsIgnoreCase("delwarning")){
					if((sender.hasPermission("playernotes.delwarning")) || (sender.isOp())){
						if(getWarnings(args[1]) == 0){
							sender.sendMessage(PNPrefix + "This player has no warnings!");
						}
						else{
							// A count of 1 becomes 0, and a count of 0 is refused by the check
							// above.
							configFile.set("warning." + args[1], getWarnings(args[1]) - 1);
							sender.sendMessage(PNPrefix + "Removed a warning from this player.");
							saveConfiguration();
							reloadConfiguration();
						}
					}
					else{
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
				}
			}
			else{
				sender.sendMessage(PNPrefix + "/PN show [Player]");
				sender.sendMessage(PNPrefix + "/PN add [Player] [Note]");
				sender.sendMessage(PNPrefix + "/PN addwarning [Player]");
				sender.sendMessage(PNPrefix + "/PN delwarning [Player]");
				sender.sendMessage(PNPrefix + "/PN setwarning [Player]");
			}

			// This check is separate from the args.length > 1 block, so a command with three or
			// more arguments passes through both blocks in the same call.
			if(args.length > 2){
				if(args[0].equalsIgnoreCase("add")){
					if((sender.hasPermission("playernotes.add")) || (sender.isOp())){
						Date date = new Date();
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
						// The note holds a red timestamp, a gray dash, the joined text, and the
						// sender's name after "By". Because joinedSTR ends in a space, the text
						// and the next dash stay apart.
						String newNote = "&c" + dateFormat.format(date) + " &8-&7 " + joinedSTR + "&8-&7 By &c" + sender.getName();
						sender.sendMessage(PNPrefix + "Note made: " + ChatColor.RED + joinedSTR);

						if(configFile.isSet("notes." + args[1])){
							// The target array is one slot longer than the list, so two stored
							// notes fill indexes 0 and 1 and index 2 is left for the new note.
							String[] newNoteList = configFile.getList("notes." + args[1]).toArray(new String[configFile.getList("notes." + args[1]).size() + 1]);
							newNoteList[(configFile.getList("notes." + args[1]).size())] = newNote;
							configFile.set("notes." + args[1], Arrays.asList(newNoteList));
						}
						else{
							String[] newNoteArray = {newNote};
							configFile.set("notes." + args[1], Arrays.asList(newNoteArray));
						}

						saveConfiguration();
						reloadConfiguration();
					}
					else{
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
				}
				if(args[0].equalsIgnoreCase("setwarning")){
					if((sender.hasPermission("playernotes.setwarning")) || (sender.isOp())){
						// Only 1 to 9 digits pass, so parseInt cannot overflow an int. Negative
						// and non-numeric input gets the usage line, while a value such as "12"
						// passes here and is refused by the next check.
						if(!args[2].matches("\\d{1,9}")){
							sender.sendMessage(PNPrefix + "/PN setwarning [Player] [0-3]");
						}
						else if(Integer.parseInt(args[2]) > 3){
							sender.sendMessage(PNPrefix + "You passed the maximum ammount of warnings!");
						}
						else{
							configFile.set("warning." + args[1], Integer.parseInt(args[2]));
							sender.sendMessage(PNPrefix + ChatColor.RED + args[1] + ChatColor.GRAY + " Has now got " + ChatColor.RED + args[2] + ChatColor.GRAY + " warnings.");
							saveConfiguration();
							reloadConfiguration();
						}
					}
				}
			}
		}
		else{
			sender.sendMessage(PNPrefix + "/PN show [Player]");
			sender.sendMessage(PNPrefix + "/PN add [Player] [Note]");
			sender.sendMessage(PNPrefix + "/PN addwarning [Player]");
			sender.sendMessage(PNPrefix + "/PN delwarning [Player]");
			sender.sendMessage(PNPrefix + "/PN setwarning [Player]");
		}
		return true;
	}

	/**
	 * @param player Name of the player you want data from.
	 * @return Return the ammount of warnings of the player.
	 */
	public int getWarnings(String player){
		int warnings = 0;
		if((configFile.isSet("warning." + player))){
			warnings = configFile.getInt("warning." + player);
		}
		else{
			warnings = 0;
		}
		return warnings;
	}

	/**
	 * Reading the file again discards any change in memory that was not saved.
	 */
	public void reloadConfiguration(){
		if(CFile == null){
			CFile = new File("plugins/PlayerNotes/notes.yml");
		}
		configFile = YamlConfiguration.loadConfiguration(CFile);
	}

	/**
	 * With copyDefaults set, the "notes" and "warning" keys get the value "DEFAULT" only where the
	 * file lacks them, and the save then writes the file.
	 */
	public void loadConfiguration(){
		CFile = new File("plugins/PlayerNotes/notes.yml");
		configFile = YamlConfiguration.loadConfiguration(CFile);
		configFile.addDefault("notes", "DEFAULT");
		configFile.addDefault("warning", "DEFAULT");
		configFile.options().copyDefaults(true);
		saveConfiguration();
	}

	public void saveConfiguration(){
		try {
			// A failed save is only logged, and the next reloadConfiguration replaces the unsaved
			// change with what is on disk.
			configFile.save(CFile);
		}
		catch (IOException ex){
			this.getLogger().info("[PlayerNotes] [URGENT] Couldn't save config file! (Or there's nobody online)");
		}
	}



	@Override
	public void onEnable() {
		getLogger().info("[PlayerNotes] Enabled PlayerNotes.");
		// This must run before any command is handled, because configFile is null until then.
		loadConfiguration();
	}
	@Override
	public void onDisable() {
		getLogger().info("[PlayerNotes] PlayerNotes has been disabled. Notes won't work");
	}



}
