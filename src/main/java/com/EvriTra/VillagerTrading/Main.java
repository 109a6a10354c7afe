/*
 * Plugin entry point and shared helpers for custom trading villagers. onEnable registers the
 * command under two names with its tab completer and two listeners, then turns each file in the
 * data folder's Villagers directory into an NVillager. It spawns a villager only when none already
 * stands at exactly the saved coordinates, and it adds one to the static Villagers list for each
 * file whose world is loaded. That list and the Editing map are the state the command and
 * listeners share, and lookups by entity compare exact coordinates. editInv builds the trade grid,
 * getTarget finds the entity a player looks at, and getItemStack and genRdmCode serve loading and
 * creating files.
 */
package com.EvriTra.VillagerTrading;

import com.EvriTra.VillagerTrading.Commands.VillagerTradingCommand;
import com.EvriTra.VillagerTrading.Commands.VillagerTradingCommandTabCompleter;
import com.EvriTra.VillagerTrading.Listeners.onEntityDamageListener;
import com.EvriTra.VillagerTrading.Listeners.onInventoryEvent;
import com.EvriTra.VillagerTrading.Objects.NVillager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BlockIterator;

public class Main extends JavaPlugin {
	/**
	 * Filled by onEnable and by the create command, shrunk by delete; the order does not matter to
	 * any lookup.
	 */
	public static ArrayList<NVillager> Villagers = new ArrayList<NVillager>();
	
	/**
	 * The villager whose grid each player has open, so that closing the grid saves to it.
	 */
	public static HashMap<Player, NVillager> Editing = new HashMap<Player, NVillager>();
	
	/**
	 * Set only at the end of onEnable, so getPlugin returns null while the load loop runs.
	 */
	static Plugin plugin = null;
	public static File path = null;
	
	/**
	 * Builds one item from a section holding Id (a Material name), Amount, and optional Name,
	 * Durability and Enchantments; for example Id GRASS and Amount 1 give one grass block.
	 */
	public static ItemStack getItemStack(ConfigurationSection section){
		
		String Id = section.getString("Id");
	    int Amount = section.getInt("Amount");
	    String Name = section.getString("Name");
	    // Read as a plain object and parsed from its text, so both numeric and quoted values are
	    // accepted.
	    Object Durability = section.get("Durability");
	    
	    ItemStack is = new ItemStack(Material.getMaterial(Id), Amount);
	    ItemMeta im = is.getItemMeta();
	    
	    if(Name != null){
	    	im.setDisplayName(Name);
	    }
	    if(Durability != null){
	    	is.setDurability(Short.parseShort(Durability.toString()));
	    }
	    
	    // Writes the display name set on im back onto the item; without this the name is lost.
	    is.setItemMeta(im);
	    
	    // Keys are enchantment names and their values are levels.
	    ConfigurationSection s = section.getConfigurationSection("Enchantments");
	    if(s != null){
	    	Set<String> enchantments = s.getKeys(false);
	    	for(String enchantment : enchantments){
	    		
	    		
	    		Enchantment enc = Enchantment.getByName(enchantment);
	    		// Unsafe enchanting allows levels above the normal maximum and enchantments on any
	    		// item type. A name the server does not know is skipped.
	    		if(enc != null)
	    			is.addUnsafeEnchantment(enc, s.getInt(enchantment));
	    		
	    	}
	    }
	    
	    return is;
	}
	
	public void onEnable(){
		Bukkit.getLogger().info("Starting VillagerTrading...");
		
		path = this.getDataFolder();
		
		this.getCommand("vt").setExecutor(new VillagerTradingCommand());
		this.getCommand("vt").setTabCompleter(new VillagerTradingCommandTabCompleter());
		
		this.getCommand("villagertrading").setExecutor(new VillagerTradingCommand());
		this.getCommand("villagertrading").setTabCompleter(new VillagerTradingCommandTabCompleter());
		
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new onEntityDamageListener(), this);
		pm.registerEvents(new onInventoryEvent(), this);
		
		File villagerFolder = new File(path + "/Villagers");
		// Created on the first run so that listFiles below has a directory to read.
		if(!villagerFolder.isDirectory())
			villagerFolder.mkdirs();
		
		File[] villagerFiles = villagerFolder.listFiles();
		for(File file : villagerFiles){
			YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
			
			World world = Bukkit.getWorld(yaml.getString("Villager.World"));
			// The double passes through its text form to become the float that Location expects.
			Float Yaw = Float.parseFloat(yaml.getDouble("Villager.Yaw") + "");
			Float Pitch = Float.parseFloat(yaml.getDouble("Villager.Pitch") + "");
			Double X = yaml.getDouble("Villager.X");
			Double Y = yaml.getDouble("Villager.Y");
			Double Z = yaml.getDouble("Villager.Z");
			String Name = yaml.getString("Villager.Name");
			HashMap<ArrayList<ItemStack>, ItemStack> tradesHM = new HashMap<ArrayList<ItemStack>, ItemStack>();
			
			ConfigurationSection s = yaml.getConfigurationSection("Villager.Trades");
			// A file saved from an empty grid has no Trades section; the key under it is only an
			// identifier for the trade.
			Set<String> villagerStringTradeNames = s == null ? new HashSet<String>() : s.getKeys(false);
			for(String name : villagerStringTradeNames){
				ConfigurationSection First = yaml.getConfigurationSection("Villager.Trades." + name + ".First");
				ConfigurationSection Reward = yaml.getConfigurationSection("Villager.Trades." + name + ".Reward");
				
				// A Second entry makes this a two-input trade; otherwise the input list holds only
				// First.
				if(yaml.get("Villager.Trades." + name + ".Second") != null){
					
					ConfigurationSection Second = yaml.getConfigurationSection("Villager.Trades." + name + ".Second");
					
					ArrayList<ItemStack> firstSecondAM = new ArrayList<ItemStack>();
					firstSecondAM.add(getItemStack(First));
					firstSecondAM.add(getItemStack(Second));
					tradesHM.put(firstSecondAM, getItemStack(Reward));
				}else{
					
					ArrayList<ItemStack> firstAM = new ArrayList<ItemStack>();
					firstAM.add(getItemStack(First));
					tradesHM.put(firstAM, getItemStack(Reward));
				}
			}
			
			Location loc = new Location(world, X, Y, Z, Yaw, Pitch);
			
			// Files whose world is not loaded are skipped and not registered.
			if(world != null){
				boolean Found = false;
				for(Entity e : world.getLivingEntities()){
					if((e instanceof Villager)){
						// Exact equality detects a villager that is still standing from an earlier
						// run in this world.
						if((e.getLocation().getX() == loc.getX()) && (e.getLocation().getY() == loc.getY()) && (e.getLocation().getZ() == loc.getZ())){
							Found = true;
						}
					}
				}
				// Both branches initialise and register the villager, but only the not-found
				// branch spawns one, so an existing entity is not duplicated.
				if(!Found){
					// The id is the file name without ".yml", which matches how create names
					// files.
					NVillager nVillager = new NVillager(loc, Name, tradesHM, file.getName().replace(".yml", ""));
					nVillager.spawnVillager();
					nVillager.initVillager();
					Villagers.add(nVillager);
				}else{
					NVillager nVillager = new NVillager(loc, Name, tradesHM, file.getName().replace(".yml", ""));
					nVillager.initVillager();
					Villagers.add(nVillager);
				}
			}
		}
		
		plugin = this;
		
		Bukkit.getLogger().info("VillagerTrading started!");
	}
	
	public static Plugin getPlugin(){
		return plugin;
	}
	
	public void onDisable(){
		Bukkit.getLogger().info("Disabling VillagerTrading...");
		
		Bukkit.getLogger().info("VillagerTrading disabled!");
	}
	
	public static Inventory editInv(HashMap<ArrayList<ItemStack>, ItemStack> trades){
		// Five rows of nine slots. Iron bars in column 4 split each row into two trade spaces.
		// Each space holds the first input, the second input, a snowball and then the reward, so
		// the left space uses columns 0, 1, 2 and 3 and the right space uses columns 5, 6, 7 and
		// 8.
		Inventory inv = Bukkit.createInventory(null, 9*5, ChatColor.RED + "Edit Villager Trades");
		
		ItemStack bar = new ItemStack(Material.IRON_FENCE);
		ItemMeta barIm = bar.getItemMeta();
		barIm.setDisplayName(" ");
		bar.setItemMeta(barIm);
		
		ItemStack snow = new ItemStack(Material.SNOW_BALL);
		ItemMeta snowIm = bar.getItemMeta();
		snowIm.setDisplayName(" ");
		snow.setItemMeta(snowIm);
		
		inv.setItem(4, bar); //4
		inv.setItem(13, bar); //13
		inv.setItem(22, bar); //22
		inv.setItem(31, bar); //31
		inv.setItem(40, bar); //40
		inv.setItem(2, snow); //2
		inv.setItem(11, snow); //11
		inv.setItem(20, snow); //20
		inv.setItem(29, snow); //29
		inv.setItem(38, snow); //38
		inv.setItem(7, snow); //7
		inv.setItem(16, snow); //16
		inv.setItem(25, snow); //25
		inv.setItem(34, snow); //34
		inv.setItem(43, snow); //43
		
		int x = 0;
		// Trades go in HashMap iteration order: the first five fill the left spaces row by row and
		// later ones fill the right; for example x = 6 uses slots 14, 15 and 17.
		for(ArrayList<ItemStack> list : trades.keySet()){
			if(x < 5){
				inv.setItem(x*9, list.get(0));
				if(list.size() > 1) inv.setItem(x*9+1, list.get(1));
				inv.setItem(x*9+3, trades.get(list));
				
			}else{
				inv.setItem((x-5)*9+5, list.get(0));
				if(list.size() > 1) inv.setItem((x-5)*9+5+1, list.get(1));
				inv.setItem((x-5)*9 + 5+3, trades.get(list));
				
			}
			
			x++;
		}
		
		return inv;
	}
	
	public static String genRdmCode(){
		String code = "";
		String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
		for(int i=0;i<6;i++){
			// floor(random × 62) gives an index from 0 to 61, and round only turns it into a whole
			// number.
			code += abc.toCharArray()[(int) Math.round(Math.floor(Math.random() * abc.length()))];
		}
		return code;
	}
	
	public static LivingEntity getTarget(final Player player){
	    final int range = 60; //60 trying to get the player target entity within range;
	    
	    // Candidates are living entities within 60 blocks along each axis.
	    List<Entity> nearbyE = player.getNearbyEntities(range, range, range);
	    ArrayList<LivingEntity> livingE = new ArrayList<LivingEntity>();
	 
	    for (Entity e : nearbyE) {
	        if (e instanceof LivingEntity) {
	            livingE.add((LivingEntity) e);
	        }
	    }
	    
	    LivingEntity target = null;
	    // Walks block by block along the player's line of sight for up to 60 blocks, so the entity
	    // near the earliest block wins.
	    BlockIterator bItr = new BlockIterator(player, range);
	    Block block;
	    Location loc;
	    int bx, by, bz;
	    double ex, ey, ez;
	    // loop through player's line of sight
	    while (bItr.hasNext()) {
	        block = bItr.next();
	 
	        bx = block.getX();
	        by = block.getY();
	        bz = block.getZ();
	        
	        // check for entities near this block in the line of sight
	        for (LivingEntity e : livingE) {
	        	// Armor stands are never returned as the target.
	        	if (e instanceof ArmorStand) continue;
	        	
	            loc = e.getLocation();
	            ex = loc.getX();
	            ey = loc.getY();
	            ez = loc.getZ();
	            // Accepts an entity within a box around the block; for the block at (10, 64, 5),
	            // an entity at (10.5, 64, 5.5) matches because 9.25 ≤ 10.5 ≤ 11.75, 63 ≤ 64 ≤ 66.5
	            // and 4.25 ≤ 5.5 ≤ 6.75.
	            if ((bx-.75 <= ex && ex <= bx+1.75) && (bz-.75 <= ez && ez <= bz+1.75) && (by-1 <= ey && ey <= by+2.5)) {
	                // entity is close enough, set target and stop
	                target = e;
	                return target;
	            }
	        }
	    }
	    return null;
	}
	
	/**
	 * Exact coordinate equality plus the same world name; both locations need a world.
	 */
	public static boolean compareLocations(Location loc1, Location loc2){
		boolean x = false;
		if(loc1.getX() == loc2.getX()){
			x = true;
		}
		boolean y = false;
		if(loc1.getY() == loc2.getY()){
			y = true;
		}
		
		boolean z = false;
		if(loc1.getZ() == loc2.getZ()){
			z = true;
		}
		
		boolean world = false;
		if(loc1.getWorld().getName().equals(loc2.getWorld().getName())){
			world = true;
		}
		
		return (x && y && z && world);
	}
	
	public static NVillager getVillagerByArmorStand(ArmorStand e){
		// Only armor stands whose custom name is "NAS" are matched, by exact location against each
		// registered villager.
		if("NAS".equals(e.getCustomName())){
			for(NVillager nv : Main.Villagers){
				if(Main.compareLocations(nv.getLocation(), e.getLocation())){
					return nv;
				}
			}
		}else{
			return null;
		}
		return null;
	}
	
	public static NVillager getVillagerByVillager(Villager e){
		// Returns the first registered villager at exactly this entity's location, or null if none
		// is there.
		for(NVillager nv : Main.Villagers){
			if(Main.compareLocations(nv.getLocation(), e.getLocation())){
				return nv;
			}
		}
		return null;
	}
}
