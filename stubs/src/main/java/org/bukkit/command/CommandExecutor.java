// Stand-in for the server's API: what runs a command.
package org.bukkit.command;

public interface CommandExecutor {
	/** False means wrong usage: the host then sends the command's usage. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
