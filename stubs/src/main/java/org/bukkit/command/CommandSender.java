// Stand-in for the server's API: whoever types a command.
package org.bukkit.command;

/**
 * No getName here, unlike Bukkit's CommandSender.
 */
public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();

	boolean hasPermission(String permission);
}
