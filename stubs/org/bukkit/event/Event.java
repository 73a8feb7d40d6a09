// Stand-in for Bukkit's Event: here, the message shown, none when null.
package org.bukkit.event;

public class Event {

	public String message;
}
