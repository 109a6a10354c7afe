// Stand-in for the server's API: a command by its name.
package org.bukkit.command;

/**
 * No usage, aliases or permission here, unlike Bukkit's Command.
 */
public class Command {
	final String name;

	public Command(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
