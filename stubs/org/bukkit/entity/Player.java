// Stand-in for Bukkit's Player: an operator has every permission, anyone else none.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	public boolean op;

	public Player(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public boolean hasPermission(String permission){
		return op;
	}

	public void sendMessage(String message){
		System.out.println("[to " + name + "] " + message);
	}
}
