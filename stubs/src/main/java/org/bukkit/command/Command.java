// Stand-in for the Bukkit API, which no registry here serves: a command a plug-in declares.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	/** The name from plugin.yml, whichever alias was typed. */
	public String getName() {
		return name;
	}
}
