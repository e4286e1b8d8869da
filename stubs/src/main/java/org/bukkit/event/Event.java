// Stand-in for the Bukkit API, which no registry here serves: what the server fires.
package org.bukkit.event;

public abstract class Event {
}
