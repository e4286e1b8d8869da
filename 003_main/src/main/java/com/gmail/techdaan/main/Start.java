/*
 * Keeps three kinds of records in one YAML file: notes that staff attach to a player, a warning
 * count per player from zero to three, and private notes each player writes for themselves.
 * onEnable loads the file and writes its default keys. onCommand then splits the arguments, checks
 * op status or permission nodes, reads or edits the lists under "notes.", "selfnotes." and the
 * counts under "warning.", and replies in colored chat. After each change the file is saved and
 * then loaded again, so configFile, shared by every branch, is replaced by what was just written.
 */
package com.gmail.techdaan.main;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One class serves as both the plugin entry point and the handler for the SelfNotes and
 * NotedPlayers command families.
 */
public class Start extends JavaPlugin {
	
	/**
	 * Stays null until onEnable calls loadConfiguration, so onCommand depends on the plugin having
	 * been enabled first.
	 */
	public FileConfiguration configFile = null;
	/**
	 * Holds the arguments from index 2 onward, joined with a trailing space, and is rebuilt on
	 * every command; for "/np add Steve is griefing" it becomes "is griefing ".
	 */
	public String joinedSTR;
	/**
	 * Holds the arguments from index 1 onward, used as the text of a self note; for "/sn add buy
	 * wood" it becomes "buy wood ".
	 */
	public String joinedSTRtwo;
	/**
	 * Ends in GRAY, so any message text after the prefix shows in gray.
	 */
	public String PNPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "NotedPlayers" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
	public String SNPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "SelfNotes" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;

	/**
	 * A relative path, resolved against the server's working directory rather than the plugin's
	 * data folder object.
	 */
	File CFile = new File("plugins/NotedPlayers/notes.yml");
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Both joined strings are fields, so they must be cleared here or text from the previous
		// command would carry over.
		joinedSTR = "";
		joinedSTRtwo = "";
		
		for (int i = 1; i < args.length; i++) {
			joinedSTRtwo = joinedSTRtwo + args[i] + ' ';
		}
		for (int i = 2; i < args.length; i++) {
			joinedSTR = joinedSTR + args[i] + ' ';
		}
		// Each name is checked case-insensitively, so an alias is matched as well as the full
		// command name.
		if (cmd.getName().equalsIgnoreCase("SelfNotes") || cmd.getName().equalsIgnoreCase("SN")) {
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase("show")) {
					// With a name given, the name is used as the key exactly as typed, so a
					// different letter case looks up a different list.
					if (args.length > 1) { // Displays another player's notes to self
						
						if (sender.isOp() || sender.hasPermission("NotedPlayers.SelfNotes.show.others")) {

							if (configFile.isSet("selfnotes." + args[1])) {
								String[] Notes = configFile.getList("selfnotes." + args[1]).toArray(new String[configFile.getList("selfnotes." + args[1]).size()]);

								for (int i = 0; i<Notes.length; i++) {
									// The ID shown is the note's index in the stored list, which
									// is the same number that del expects; stored '&' codes become
									// colors only here.
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + "ID: " + ChatColor.BLUE + i + ChatColor.DARK_GRAY + "] " + Notes[i]));
								}

							} else {
								sender.sendMessage(SNPrefix + "You haven't got any Notes to Self!");
							}
						} else {
							sender.sendMessage(SNPrefix + "You haven't got enough permissions!");
						}
						
					} else {
						// When selfNotesPermsRequired is false, everyone sees their own notes.
						// When it is true, only ops or holders of the show node do: a non-op
						// without the node falls into the inner check and is refused, while an op
						// or a node holder reaches the else branch.
						if (!sender.isOp() && (!sender.hasPermission("NotedPlayers.SelfNotes.show") || !configFile.getBoolean("selfNotesPermsRequired"))) {
							if (!(configFile.getBoolean("selfNotesPermsRequired"))) {
								if (configFile.isSet("selfnotes." + sender.getName())) {
									String[] Notes = configFile.getList("selfnotes." + sender.getName()).toArray(new String[configFile.getList("selfnotes." + sender.getName()).size()]);

									for (int i = 0; i<Notes.length; i++) {
										sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + "ID: " + ChatColor.BLUE + i + ChatColor.DARK_GRAY + "] " + Notes[i]));
									}

								} else {
									sender.sendMessage(SNPrefix + "You haven't got any Notes to Self!");
								}
							} else {
								sender.sendMessage(SNPrefix + "You haven't got enough permissions!");
							}
						} else {
							if (configFile.isSet("selfnotes." + sender.getName())) {
								String[] Notes = configFile.getList("selfnotes." + sender.getName()).toArray(new String[configFile.getList("selfnotes." + sender.getName()).size()]);

								for (int i = 0; i<Notes.length; i++) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + "ID: " + ChatColor.BLUE + i + ChatColor.DARK_GRAY + "] " + Notes[i]));
								}

							} else {
								sender.sendMessage(SNPrefix + "You haven't got any Notes to Self!");
							}
						}
						
					}
				}
				
				// The show branch above does not return, so a show with a name also passes through
				// this block, where it matches neither del nor add.
				if (args.length > 1) {
					
					if (args[0].equalsIgnoreCase("del")) { // Delete a note
						// The outcome matches show: a refusal happens only when
						// selfNotesPermsRequired is true and the sender has neither the node nor
						// op; every other case removes the note.
						if (!sender.hasPermission("NotedPlayers.SelfNotes.del") && (!(sender.isOp()) || !(configFile.getBoolean("selfNotesPermsRequired")))) {

							if (!configFile.getBoolean("selfNotesPermsRequired")) {
								
								String[] NoteList = configFile.getList("selfnotes." + sender.getName(), Collections.emptyList()).toArray(new String[configFile.getList("selfnotes." + sender.getName(), Collections.emptyList()).size()]);
								
								// Only numbers from 0 to length-1 pass, so a word, or a missing or
								// empty list, rejects every ID and the length-1 array below is never
								// negative.
								if (args[1].matches("-?\\d{1,9}") && Integer.parseInt(args[1]) < NoteList.length && Integer.parseInt(args[1]) >= 0) {
									
									String removed = "";
									// The new array is one shorter because exactly one index, the
									// one just validated, is dropped.
									String[] newNoteList = new String[NoteList.length-1];
									Boolean hasBeen = false;
									
									// Entries before the removed one keep their index and later
									// ones shift down one; for [a, b, c] and ID 1 the result is
									// [a, c], with removed set to b.
									for (int i = 0; i<(NoteList.length); i++) {
										
										if (i != Integer.parseInt(args[1])) {
											
											if (hasBeen == false) {
												newNoteList[i] = NoteList[i];
											} else {
												newNoteList[i-1] = NoteList[i];
											}
											
										} else {
											removed = NoteList[i];
											hasBeen = true;
										}
										
									}
									
									// The shortened list replaces the old one, so the IDs of every
									// later note drop by one.
									configFile.set("selfnotes." + sender.getName(), Arrays.asList(newNoteList));
									
									sender.sendMessage(SNPrefix + ChatColor.translateAlternateColorCodes('&', removed + ChatColor.GRAY + " has been removed."));
									
									// The save must come before the reload, because the reload
									// reads the file and would otherwise drop this change.
									saveConfiguration();
									reloadConfiguration();
									
								} else {
									sender.sendMessage(SNPrefix + "This ID doesnt exist!");
								}

								
							} else {
								sender.sendMessage(SNPrefix + "You havent got enough permissions.");
							}
							
						} else {

							// A missing list is read as empty here, so an ID given for a player
							// with no notes is rejected instead of failing.
							String[] NoteList = configFile.getList("selfnotes." + sender.getName(), Collections.emptyList()).toArray(new String[configFile.getList("selfnotes." + sender.getName(), Collections.emptyList()).size()]);
							
							// The one-to-nine-digit pattern keeps parseInt within int range, so a
							// very long number is rejected by the regex instead of throwing.
							if (args[1].matches("-?\\d{1,9}") && Integer.parseInt(args[1]) < NoteList.length && Integer.parseInt(args[1]) >= 0) {
								
								String removed = "";
								String[] newNoteList = new String[NoteList.length-1];
								Boolean hasBeen = false;
								
								for (int i = 0; i<(NoteList.length); i++) {
									
									if (i != Integer.parseInt(args[1])) {
										
										if (hasBeen == false) {
											newNoteList[i] = NoteList[i];
										} else {
											newNoteList[i-1] = NoteList[i];
										}
										
									} else {
										removed = NoteList[i];
										hasBeen = true;
									}
									
								}
								
								configFile.set("selfnotes." + sender.getName(), Arrays.asList(newNoteList));
								
								sender.sendMessage(SNPrefix + ChatColor.translateAlternateColorCodes('&', removed + ChatColor.GRAY + " has been removed."));
								
								saveConfiguration();
								reloadConfiguration();
								
							} else {
								sender.sendMessage(SNPrefix + "This ID doesnt exist!");
							}
							
						}
					}
					
					if (args[0].equalsIgnoreCase("add")) { // Add a note
						
						// The permission rules work the same way as for show: with
						// selfNotesPermsRequired false anyone may add, and otherwise only ops or
						// holders of the add node.
						if (!sender.isOp() && (!sender.hasPermission("NotedPlayers.SelfNotes.add") || !(configFile.getBoolean("selfNotesPermsRequired")))) {
							if (!(configFile.getBoolean("selfNotesPermsRequired"))) {
								Date date = new Date();
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
								// The note is saved with '&' codes instead of real color
								// characters, and the timestamp uses the server's default time
								// zone in the pattern year/month/day hour:minute.
								String newNote = "&8" + dateFormat.format(date) + " &8-&7 "+ joinedSTRtwo;
								sender.sendMessage(SNPrefix + "Note to self made: " + ChatColor.BLUE + joinedSTRtwo);

								if (configFile.isSet("selfnotes." + sender.getName())) {
									// When toArray is given an array one slot longer than the
									// list, it fills the first slots and nulls the extra one,
									// which the next line fills; a list of 2 becomes an array of 3
									// with the new note at index 2.
									String[] newNoteList = configFile.getList("selfnotes." + sender.getName()).toArray(new String[configFile.getList("selfnotes." + sender.getName()).size()+1]);
									newNoteList[configFile.getList("selfnotes." + sender.getName()).size()] = newNote;
									configFile.set("selfnotes." + sender.getName(), Arrays.asList(newNoteList));
								} else {
									// The first note for this sender creates the list as a single
									// entry.
									String[] newNoteArray = { newNote };
									configFile.set("selfnotes." + sender.getName(), Arrays.asList(newNoteArray));
								}

								saveConfiguration();
								reloadConfiguration();
							} else {
								sender.sendMessage(SNPrefix + "You haven't got enough permissions!");
							}
						} else {
							Date date = new Date();
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
							String newNote = "&8" + dateFormat.format(date) + " &8-&7 "+ joinedSTRtwo;
							sender.sendMessage(SNPrefix + "Note to self made: " + ChatColor.BLUE + joinedSTRtwo);
	
							if (configFile.isSet("selfnotes." + sender.getName())) {
								String[] newNoteList = configFile.getList("selfnotes." + sender.getName()).toArray(new String[configFile.getList("selfnotes." + sender.getName()).size()+1]);
								newNoteList[configFile.getList("selfnotes." + sender.getName()).size()] = newNote;
								configFile.set("selfnotes." + sender.getName(), Arrays.asList(newNoteList));
							} else {
								String[] newNoteArray = { newNote };
								configFile.set("selfnotes." + sender.getName(), Arrays.asList(newNoteArray));
							}

							saveConfiguration();
							reloadConfiguration();
						}
						
					}
					
				}
				
			} else {
				// With no arguments at all, only the usage lines are sent.
				sender.sendMessage(SNPrefix + "/sn show");
				sender.sendMessage(SNPrefix + "/sn add [Note]");
				sender.sendMessage(SNPrefix + "/sn del [NoteID] - NoteID can be found using /sn show");
			}
		} else if (cmd.getName().equalsIgnoreCase("NotedPlayers") || cmd.getName().equalsIgnoreCase("np")) {
			
			// Subcommands that need just a player name are handled here; add, del and setwarning,
			// which need a third argument, are checked in the separate block further down.
			if (args.length > 1) {
				
				if (args[0].equalsIgnoreCase("show")) { // Displays the noted playes and all the notes
					
					if (sender.hasPermission("NotedPlayers.show") || sender.isOp()) {
						
						// A count outside 0 to 3 reaches the last branch of the chain below.
						int warnings = getWarnings(args[1]);

						if (warnings == 0) {
							sender.sendMessage(PNPrefix + "This object haven't got any warnings!");
						} else if (warnings == 1) {
							sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X]" + ChatColor.GREEN + "[ ][ ]");
						} else if (warnings == 2) {
							sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X][X]" + ChatColor.GREEN + "[ ]");
						} else if (warnings == 3) {
							sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X][X][X]");
						} else {
							sender.sendMessage(PNPrefix + "Error! User has over 3 warnings.");
						}

						if (configFile.isSet("notes." + args[1])) {
							String[] Notes = configFile.getList("notes." + args[1]).toArray(new String[configFile.getList("notes." + args[1]).size()]);
							
							for (int i = 0; i<Notes.length; i++) {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + "ID: " + ChatColor.RED + i + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + Notes[i]));
							}
							
						} else {
							sender.sendMessage(PNPrefix + "This object haven't got any notes!");
						}
						
					} else {
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
					
				}
				
				if (args[0].equalsIgnoreCase("addwarning")) { // Add a warning
					
					if (sender.hasPermission("NotedPlayers.addwarning") || sender.isOp()) {
						// The two conditions together allow an increment only while the count is
						// below three; 2 becomes 3, and 3 is refused.
						if (getWarnings(args[1]) <= 3 && !(getWarnings(args[1]) == 3)) {
							configFile.set("warning." + args[1], getWarnings(args[1]) + 1);
							sender.sendMessage(PNPrefix + "Added a warning to this player.");
							saveConfiguration();
							reloadConfiguration();
						} else {
							sender.sendMessage(PNPrefix + "This player already has 3 warnings!");
						}
						
					} else {
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
					
				}
				
				if (args[0].equalsIgnoreCase("delwarning")) { // Remove a warning
					
					if (sender.hasPermission("NotedPlayers.delwarning") || sender.isOp()) {
						// The count is only lowered when it is not zero, so the decrement cannot
						// go below zero from a count of zero.
						if (!(getWarnings(args[1]) == 0)) {
							configFile.set("warning." + args[1], getWarnings(args[1]) - 1);
							sender.sendMessage(PNPrefix + "Removed a warning from this player.");
							saveConfiguration();
							reloadConfiguration();
						} else {
							sender.sendMessage(PNPrefix + "This player has no warnings!");
						}
						
					} else {
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
					
				}
				

				
			} else if (args.length == 1) {
				
				// showself needs no permission and always uses the sender's own name as the key.
				if (args[0].equalsIgnoreCase("showself")) {
					
					
					
					int warnings = getWarnings(sender.getName());

					if (warnings == 0) {
						sender.sendMessage(PNPrefix + "You haven't got any warnings!");
					} else if (warnings == 1) {
						sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X]" + ChatColor.GREEN + "[ ][ ]");
					} else if (warnings == 2) {
						sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X][X]" + ChatColor.GREEN + "[ ]");
					} else if (warnings == 3) {
						sender.sendMessage(PNPrefix + "Warnings: " + ChatColor.DARK_RED + "[X][X][X]");
					} else {
						sender.sendMessage(PNPrefix + "Error! You've got over 3 warnings.");
					}

					if (configFile.isSet("notes." + sender.getName())) {
						String[] Notes = configFile.getList("notes." + sender.getName()).toArray(new String[configFile.getList("notes." + sender.getName()).size()]);
						
						for (int i = 0; i<Notes.length; i++) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + "ID: " + ChatColor.RED + i + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + Notes[i]));
						}
						
					} else {
						sender.sendMessage(PNPrefix + "You haven't got any notes!");
					}
					
				}
				
			} else {
				
				// Reached when no arguments are given; an unknown subcommand with arguments gets
				// no reply.
				sender.sendMessage(PNPrefix + "/NP show [Player]");
				sender.sendMessage(PNPrefix + "/NP add [Player] [Note]");
				sender.sendMessage(PNPrefix + "/NP del [Player] [NoteID]");
				sender.sendMessage(PNPrefix + "/NP addwarning [Player]");
				sender.sendMessage(PNPrefix + "/NP delwarning [Player]");
				sender.sendMessage(PNPrefix + "/NP setwarning [Player]");
				
			}
			
			// The check is independent of the branches above, so "/np add Steve text" also passes
			// the args.length > 1 block first without matching anything there.
			if (args.length > 2) {
				
				
				if (args[0].equalsIgnoreCase("add")) { // Add a note
					
					if (sender.hasPermission("NotedPlayers.add") || sender.isOp()) {
						
							
							Date date = new Date();
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
							// Unlike a self note, a player note records the sender's name as its
							// author at the end.
							String newNote = "&c" + dateFormat.format(date) + " &8-&7 "+ joinedSTR + "&8-&7 By &c" + sender.getName();
							sender.sendMessage(PNPrefix + "Note made: " + ChatColor.RED + joinedSTR);

							if (configFile.isSet("notes." + args[1])) {
								String[] newNoteList = configFile.getList("notes." + args[1]).toArray(new String[configFile.getList("notes." + args[1]).size()+1]);
								newNoteList[configFile.getList("notes." + args[1]).size()] = newNote;
								configFile.set("notes." + args[1], Arrays.asList(newNoteList));
							} else {
								String[] newNoteArray = { newNote };
								configFile.set("notes." + args[1], Arrays.asList(newNoteArray));
							}
							
							// Every online op or holder of the notify node is told, including the
							// sender if they qualify.
							Player[] players = Bukkit.getOnlinePlayers(); // Send notification to players allowed to be notified
							for (int i = 0; i<players.length; i++) {
								if (players[i].hasPermission("NotedPlayers.notify") || players[i].isOp()) {
									players[i].sendMessage(PNPrefix + ChatColor.RED + sender.getName() + ChatColor.GRAY + " has put a note on " + ChatColor.RED + args[1] + ChatColor.GRAY + " containing: " + ChatColor.RED + joinedSTR);
								}
							}
							
							saveConfiguration();
							reloadConfiguration();
						
					} else {
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
					
				}
				
				if (args[0].equalsIgnoreCase("del")) { // Delete a note
					if (!sender.hasPermission("NotedPlayers.del") && (!(sender.isOp()))) {

						sender.sendMessage(PNPrefix + "You havent got enough permissions.");

					} else {

						// An absent list becomes an empty array, so any ID for a player with no
						// notes falls to the "doesn't exist" reply.
						String[] NoteList = configFile.getList("notes." + args[1], Collections.emptyList()).toArray(new String[configFile.getList("notes." + args[1], Collections.emptyList()).size()]);
						
						// Here the ID is the third argument, since the second is the player whose
						// notes are edited.
						if (args[2].matches("-?\\d{1,9}") && Integer.parseInt(args[2]) < NoteList.length && Integer.parseInt(args[2]) >= 0) {
							
							String removed = "";
							String[] newNoteList = new String[NoteList.length-1];
							Boolean hasBeen = false;
							
							for (int i = 0; i<(NoteList.length); i++) {
								
								if (i != Integer.parseInt(args[2])) {
									
									if (!hasBeen) {
										newNoteList[i] = NoteList[i];
									} else {
										newNoteList[i-1] = NoteList[i];
									}
									
								} else {
									removed = NoteList[i];
									hasBeen = true;
								}
								
							}
							
							configFile.set("notes." + args[1], Arrays.asList(newNoteList));
							
							sender.sendMessage(PNPrefix + ChatColor.translateAlternateColorCodes('&', removed + ChatColor.GRAY + " has been removed."));
							
							saveConfiguration();
							reloadConfiguration();
							
						} else {
							sender.sendMessage(PNPrefix + "This ID doesnt exist!");
						}

						
					}
				}
				
				if (args[0].equalsIgnoreCase("setwarning")) { // Set the amount of warnings
					
					if (sender.hasPermission("NotedPlayers.setwarning") || sender.isOp()) {
						
						// The pattern has no minus sign, so negative counts get the usage message,
						// and nine digits at most keeps parseInt from overflowing.
						if (!args[2].matches("\\d{1,9}")) {
							sender.sendMessage(PNPrefix + "/NP setwarning [Player] [0-3]");
						} else if (Integer.parseInt(args[2]) > 3) {
							sender.sendMessage(PNPrefix + "You passed the maximum ammount of warnings!");
						} else {
							// Setting a count to any value from 0 to 3 replaces it outright,
							// unlike addwarning and delwarning, which step by one.
							configFile.set("warning." + args[1], Integer.parseInt(args[2]));
							sender.sendMessage(PNPrefix + ChatColor.RED + args[1] + ChatColor.GRAY +" Has now got " + ChatColor.RED + args[2] + ChatColor.GRAY + " warnings.");
							saveConfiguration();
							reloadConfiguration();
						}
						
					} else {
						sender.sendMessage(PNPrefix + "You havent got enough permissions.");
					}
					
				}
				
				
				
			}
			
		} else {
			
			sender.sendMessage(PNPrefix + "/NP show [Player]");
			sender.sendMessage(PNPrefix + "/NP add [Player] [Note]");
			sender.sendMessage(PNPrefix + "/NP del [Player] [NoteID]");
			sender.sendMessage(PNPrefix + "/NP addwarning [Player]");
			sender.sendMessage(PNPrefix + "/NP delwarning [Player]");
			sender.sendMessage(PNPrefix + "/NP setwarning [Player]");
			
		}
		
		
		
		// Returning true for every input keeps Bukkit from printing the usage text from
		// plugin.yml, since each branch sends its own replies.
		return true;
	}
	
	/**
	 * An unset key counts as zero warnings, so a player never warned reads the same as one whose
	 * count was set to 0.
	 */
	public int getWarnings(String player) { // Returns the ammount of warnings a player posseses
		int warnings = 0;
		
		if (configFile.isSet("warning." + player)) {
			warnings = configFile.getInt("warning." + player);
		} else {
			warnings = 0;
		}
		
		return warnings;
	}
	
	public void reloadConfiguration() {

		// If CFile is null, it is rebuilt from the same path, so a reload never passes a null file
		// to the loader.
		if (CFile == null) {
			CFile = new File("plugins/NotedPlayers/notes.yml");
		}
		// A fresh configuration object replaces the old one, so any unsaved in-memory change is
		// lost and the defaults from loadConfiguration are not added to it.
		configFile = YamlConfiguration.loadConfiguration(CFile);
	}
	
	public void loadConfiguration() { // Loads the config file
		//notes.yml file
		CFile = new File("plugins/NotedPlayers/notes.yml");
		configFile = YamlConfiguration.loadConfiguration(CFile);
		// selfNotesPermsRequired defaults to false, which lets every player use self notes without
		// permission nodes.
		configFile.addDefault("selfNotesPermsRequired", false);
		configFile.addDefault("notes", "DEFAULT");
		configFile.addDefault("warning", "DEFAULT");
		configFile.addDefault("selfnotes", "DEFAULT");
		// copyDefaults puts these defaults into the loaded values, so the save below writes them
		// into a new or incomplete file.
		configFile.options().copyDefaults(true);
		saveConfiguration();
	}

	public void saveConfiguration() { // Saves the config file
		// A failed save is only logged; the reload that each command runs next then reads the
		// unchanged file, so the edit does not persist.
		try { configFile.save(CFile); }
		catch (IOException ex) { getLogger().info("[NotedPlayers] [URGENT] Couldn't save config file! (Or there's nobody online)"); }
	}

	public void onEnable() {
		getLogger().info("[NotedPlayers] Enabled NotedPlayers.");
		// The file must be loaded here before any command runs, since onCommand reads configFile
		// directly.
		loadConfiguration();
	}
	
	public void onDisable() {
		getLogger().info("[NotedPlayers] NotedPlayers has been disabled. Notes won't work");
	}
	
}
