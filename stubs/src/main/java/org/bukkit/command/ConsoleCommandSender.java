// Stand-in for the server's API: the server console, which holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	/** Every message sent to the console, in order. */
	public final List<String> messages = new ArrayList<String>();

	public void sendMessage(String message){
		messages.add(message);
		System.out.println("[CONSOLE] " + message);
	}

	public boolean isOp(){
		return true;
	}

	public boolean hasPermission(String permission){
		return true;
	}
}
