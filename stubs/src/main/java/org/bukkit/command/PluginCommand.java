// Stand-in for the server's API: a command that a plug-in declares in its plugin.yml.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	CommandExecutor executor;
	TabCompleter completer;

	public PluginCommand(String name){
		super(name);
	}

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer){
		this.completer = completer;
	}

	/** Runs the executor; when it answers false the sender is sent the usage, "/" and the name. */
	public boolean execute(CommandSender sender, String label, String[] args){
		// Unlike Bukkit, no permission from plugin.yml is tested before the executor runs.
		boolean done = executor.onCommand(sender, this, label, args);
		if(!done){
			sender.sendMessage("/" + getName());
		}
		return done;
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args){
		// With no completer set this throws, where Bukkit falls back to player names.
		return completer.onTabComplete(sender, this, alias, args);
	}
}
