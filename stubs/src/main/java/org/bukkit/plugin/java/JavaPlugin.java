// Stand-in for the server's API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	File dataFolder;

	/** Called by the host when it loads the plug-in. */
	public void init(File dataFolder){
		this.dataFolder = dataFolder;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	/** The command of that name that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name){
		return Bukkit.getPluginCommand(name);
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
