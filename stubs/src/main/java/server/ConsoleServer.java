// Stand-in for the server: loads the plug-in as the host does, then reads one player action a line.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Loads the plug-in, then turns input lines into a command, tab completion, teleport, spawn, slot
 * click, close, hit or entity listing for one player until stop or end of input. Unlike a real
 * server, that player is made op from the start, a click puts the typed item straight into the
 * slot rather than moving items, and every hit builds its event with a fixed 1 damage.
 */
public class ConsoleServer {
	/** The one argument is the server folder; the plug-in's data lies in its plugins folder. */
	public static void main(String[] args) throws Exception{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		World world = Bukkit.createWorld("world");
		Plugin plugin = Bukkit.loadPlugin(new File(args.length > 0 ? args[0] : "server", "plugins"));
		plugin.onEnable();
		Player player = new Player("Steve", new Location(world, 0, 64, 0, 0, 0));
		player.setOp(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()){
			try{
				act(player, line);
			}catch(Exception e){
				System.out.println("Error: " + e);
			}
		}
		plugin.onDisable();
	}

	static void act(Player player, String line){
		String[] words = line.split(" ");
		World world = player.getLocation().getWorld();
		Inventory open = player.getOpenInventory();
		if(line.startsWith("/")){
			command(player, line.substring(1));
		}else if(words[0].equals("console")){
			command(Bukkit.getConsoleSender(), line.substring("console ".length()));
		}else if(words[0].equals("tab")){
			String[] typed = line.substring("tab ".length()).split(" ", -1);
			System.out.println(Bukkit.getPluginCommand(typed[0]).tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
		}else if(words[0].equals("tp")){
			player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Float.parseFloat(words[4]), Float.parseFloat(words[5])));
		}else if(words[0].equals("summon")){
			world.spawnEntity(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0), EntityType.valueOf(words[1].toUpperCase()));
		}else if(words[0].equals("click")){
			int slot = Integer.parseInt(words[1]);
			InventoryClickEvent event = new InventoryClickEvent(open, slot);
			Bukkit.getPluginManager().callEvent(event);
			if(!event.isCancelled()){
				open.setItem(slot, words.length > 2 ? new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1) : null);
			}
			System.out.println((event.isCancelled() ? "cancelled\n" : "") + open);
		}else if(words[0].equals("close")){
			player.closeInventory();
		}else if(words[0].equals("hit")){
			LivingEntity target = null;
			for(Entity e : world.getEntitiesByClass(EntityType.valueOf(words[1].toUpperCase()).getEntityClass())){
				if(target == null || e.getLocation().distance(player.getLocation()) < target.getLocation().distance(player.getLocation())){
					target = (LivingEntity) e;
				}
			}
			EntityDamageEvent event = words.length > 2 ? new EntityDamageEvent(target, DamageCause.valueOf(words[2].toUpperCase()), 1) : new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, 1);
			target.damage(event);
			System.out.println((event.isCancelled() ? "cancelled, " : "") + "health " + target.getHealth());
		}else if(words[0].equals("list")){
			for(LivingEntity e : world.getLivingEntities()){
				System.out.println(e + ", health " + e.getHealth());
				if(e instanceof Villager){
					for(Object offer : ((Villager) e).getRecipes()){
						System.out.println("  " + offer);
					}
				}
			}
		}else{
			System.out.println("Unknown action: " + words[0]);
		}
	}

	static void command(CommandSender sender, String commandLine){
		if(!Bukkit.dispatchCommand(sender, commandLine)){
			System.out.println("Unknown command.");
		}
	}
}
