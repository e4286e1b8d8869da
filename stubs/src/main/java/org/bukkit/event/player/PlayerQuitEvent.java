// Stand-in for the Bukkit API, which no registry here serves: a player goes offline.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
	private final Player player;
	private String quitMessage;

	public PlayerQuitEvent(Player player, String quitMessage) {
		this.player = player;
		this.quitMessage = quitMessage;
	}

	public Player getPlayer() {
		return player;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	/** Null shows no message. */
	public void setQuitMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}
}
