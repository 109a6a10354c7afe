// Stand-in for the server's API: the host's entry point, holding its worlds, commands and listeners.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	static final Map<String, World> worlds = new LinkedHashMap<String, World>();
	static final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	static PluginManager pluginManager = new PluginManager();
	static ConsoleCommandSender console = new ConsoleCommandSender();

	/** Forgets every world, command, listener and console message, as a server that starts anew. */
	public static void reset(){
		worlds.clear();
		commands.clear();
		pluginManager = new PluginManager();
		console = new ConsoleCommandSender();
	}

	public static World createWorld(String name){
		World world = new World(name);
		// Unlike Bukkit, which returns a world already loaded under that name, a second world of
		// the same name replaces the first here.
		worlds.put(name, world);
		return world;
	}

	public static World getWorld(String name){
		return worlds.get(name);
	}

	public static Logger getLogger(){
		return Logger.getLogger("Server");
	}

	public static PluginManager getPluginManager(){
		return pluginManager;
	}

	public static ConsoleCommandSender getConsoleSender(){
		return console;
	}

	/**
	 * The holder is ignored here, unlike Bukkit, where getHolder gives it back.
	 */
	public static Inventory createInventory(Object holder, int size, String title){
		return new Inventory(size, title);
	}

	/**
	 * Loads the plug-in that the plugin.yml on the class path describes: creates its main class,
	 * gives it the data folder pluginsFolder/name and registers the commands it declares.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin loadPlugin(File pluginsFolder) throws Exception{
		Map<String, Object> description = new Yaml().load(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
		// Unlike the server, this neither calls onLoad nor enables the plug-in; callers run
		// onEnable themselves.
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		for(String name : ((Map<String, Object>) description.get("commands")).keySet()){
			commands.put(name.toLowerCase(), new PluginCommand(name));
		}
		return plugin;
	}

	public static PluginCommand getPluginCommand(String name){
		return commands.get(name.toLowerCase());
	}

	/** Runs a typed command line, given without its slash; false when no command has its label. */
	public static boolean dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if(command == null){
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
