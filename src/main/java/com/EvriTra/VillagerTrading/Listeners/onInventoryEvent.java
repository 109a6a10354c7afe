/*
 * Saves the trade grid a player edits in the red "Edit Villager Trades" inventory to that
 * villager's YAML file and its live recipes. Clicks on filler items are cancelled. On close, the
 * player's Main.Editing entry gives the villager, and its Villager.Trades section is cleared and
 * saved. writeTrade then stores ten slot triples as new trades, and the file is read back into a
 * map passed to NVillager.setTrades. Each writeTrade call loads and saves the file itself, so the
 * cleared file must be saved first and the reload must come last.
 */
package com.EvriTra.VillagerTrading.Listeners;

import com.EvriTra.VillagerTrading.Main;
import com.EvriTra.VillagerTrading.Objects.NVillager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class onInventoryEvent implements Listener {

	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		// getClickedInventory is null for clicks outside any inventory window.
		if(e.getClickedInventory() != null) {
			if(e.getClickedInventory().getName().equalsIgnoreCase(ChatColor.RED + "Edit Villager Trades")) {
				if(e.getCurrentItem() != null) {
					if(e.getCurrentItem().getItemMeta() != null) {
						// Only items whose display name is a single space are locked; other items
						// can be placed and taken freely. Calling equals on the literal avoids a
						// failure when the display name is null.
						if(" ".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
							e.setCancelled(true);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onInventoryCloseEvent(InventoryCloseEvent e) {
		Inventory i = e.getInventory();
		if(i.getName().equalsIgnoreCase(ChatColor.RED + "Edit Villager Trades")) {
			// The edited villager is the one whose grid the player opened.
			NVillager edited = Main.Editing.remove(e.getPlayer());
			// A player with no Main.Editing entry leaves edited null, and nothing is saved.
			Entity en = edited == null ? null : edited.getVillager();
			if(en != null) {
				if(en instanceof Villager) {
					for(NVillager v : Main.Villagers) {
						// Tracked villagers are matched by exact X, Y and Z equality with the
						// entity's current position; the world is not compared, and every match is
						// rewritten.
						if(v.getLocation().getX() == en.getLocation().getX() && v.getLocation().getY() == en.getLocation().getY() && v.getLocation().getZ() == en.getLocation().getZ()) {						
							FileConfiguration yaml = YamlConfiguration.loadConfiguration(new File(Main.getPlugin().getDataFolder()+"/Villagers/"+v.getId()+".yml")); 
							// Setting the section to null drops all old trades, so slots emptied
							// in the grid also disappear from the file.
							yaml.set("Villager.Trades", null);
							try {
								yaml.save(new File(Main.getPlugin().getDataFolder()+"/Villagers/"+v.getId()+".yml"));
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							// left column of trade slots
							writeTrade(i.getItem(0), i.getItem(1), i.getItem(3), v.getId());
							// Each row holds nine slots; a left trade uses columns 0 and 1 as
							// ingredients and column 3 as the reward, so row 1 gives slots 9, 10
							// and 12, and rows 0 to 4 reach slot 39.
							writeTrade(i.getItem(9), i.getItem(10), i.getItem(12), v.getId());
							writeTrade(i.getItem(18), i.getItem(19), i.getItem(21), v.getId());
							writeTrade(i.getItem(27), i.getItem(28), i.getItem(30), v.getId());
							writeTrade(i.getItem(36), i.getItem(37), i.getItem(39), v.getId());
							
							// right column of trade slots
							writeTrade(i.getItem(5), i.getItem(6), i.getItem(8), v.getId());
							// Right trades use columns 5 and 6 plus reward column 8, e.g. row 2
							// gives 23, 24 and 26, and row 4 ends at slot 44.
							writeTrade(i.getItem(14), i.getItem(15), i.getItem(17), v.getId());
							writeTrade(i.getItem(23), i.getItem(24), i.getItem(26), v.getId());
							writeTrade(i.getItem(32), i.getItem(33), i.getItem(35), v.getId());
							writeTrade(i.getItem(41), i.getItem(42), i.getItem(44), v.getId());
							// Reloaded because writeTrade saved through its own configuration
							// objects; the instance above still holds only the cleared section.
							yaml = YamlConfiguration.loadConfiguration(new File(Main.getPlugin().getDataFolder()+"/Villagers/"+v.getId()+".yml")); 
							HashMap<ArrayList<ItemStack>, ItemStack> tradesHM = new HashMap<ArrayList<ItemStack>, ItemStack>();
							ConfigurationSection s = yaml.getConfigurationSection("Villager.Trades");
							// With every slot empty no trade is written and the section is absent;
							// the empty set then yields an empty map, which clears the villager's
							// recipes.
							Set<String> villagerStringTradeNames = s == null ? new HashSet<String>() : s.getKeys(false);
							for(String name : villagerStringTradeNames) {
								ConfigurationSection First = yaml.getConfigurationSection("Villager.Trades."+name+".First");
								ConfigurationSection Reward = yaml.getConfigurationSection("Villager.Trades."+name+".Reward");
								
								// A stored Second section gives a two-item ingredient list,
								// otherwise a one-item list. Since the list is the map key, two
								// trades with equal ingredients leave a single entry.
								if(yaml.get("Villager.Trades."+name+".Second") != null) {
									ConfigurationSection Second = yaml.getConfigurationSection("Villager.Trades."+name+".Second");
									ArrayList<ItemStack> firstSecondAM = new ArrayList<ItemStack>();
									firstSecondAM.add(Main.getItemStack(First));
									firstSecondAM.add(Main.getItemStack(Second));
									tradesHM.put(firstSecondAM, Main.getItemStack(Reward));
								}else {
									ArrayList<ItemStack> firstAM = new ArrayList<ItemStack>();
									firstAM.add(Main.getItemStack(First));
									tradesHM.put(firstAM, Main.getItemStack(Reward));
								}
								
							}		
							
							v.setTrades(tradesHM); 
						}
					}
				}
			}

		}
	}

	
	/**
	 * Appends one trade under a fresh key from Main.genRdmCode. For each item it stores the
	 * material name, amount, durability, display name and a map from enchantment name to level. A
	 * first ingredient and a reward are both required: if either is missing, nothing is written
	 * and the file is saved unchanged.
	 */
	public void writeTrade (ItemStack firstItem, ItemStack secondItem, ItemStack rewardItem, String villagerId) {
		FileConfiguration yaml = YamlConfiguration.loadConfiguration(new File(Main.getPlugin().getDataFolder()+"/Villagers/"+villagerId+".yml")); 

		String tradeId = Main.genRdmCode();		

		// E.g. 5 emeralds in slot 0, slot 1 empty and a sword in slot 3 write First and Reward
		// with no Second section.
		if(firstItem != null && secondItem == null && rewardItem != null) {
			yaml.set("Villager.Trades."+tradeId+".First.Id", firstItem.getType().name());
			yaml.set("Villager.Trades."+tradeId+".First.Amount", firstItem.getAmount());
			yaml.set("Villager.Trades."+tradeId+".First.Durability", firstItem.getDurability());
			yaml.set("Villager.Trades."+tradeId+".First.Name", firstItem.getItemMeta().getDisplayName());

			
			for(Enchantment enc : firstItem.getEnchantments().keySet()) {
				yaml.set("Villager.Trades."+tradeId+".First.Enchantments."+enc.getName(), firstItem.getEnchantments().get(enc));
			}
			
			yaml.set("Villager.Trades."+tradeId+".Reward.Id", rewardItem.getType().name());
			yaml.set("Villager.Trades."+tradeId+".Reward.Amount", rewardItem.getAmount());
			yaml.set("Villager.Trades."+tradeId+".Reward.Durability", rewardItem.getDurability());
			yaml.set("Villager.Trades."+tradeId+".Reward.Name", rewardItem.getItemMeta().getDisplayName());

			
			for(Enchantment enc : rewardItem.getEnchantments().keySet()) {
				yaml.set("Villager.Trades."+tradeId+".Reward.Enchantments."+enc.getName(), rewardItem.getEnchantments().get(enc));
			}
		}else if(firstItem != null && secondItem != null && rewardItem != null) {
			yaml.set("Villager.Trades."+tradeId+".First.Id", firstItem.getType().name());
			yaml.set("Villager.Trades."+tradeId+".First.Amount", firstItem.getAmount());
			yaml.set("Villager.Trades."+tradeId+".First.Durability", firstItem.getDurability());
			yaml.set("Villager.Trades."+tradeId+".First.Name", firstItem.getItemMeta().getDisplayName());


			for(Enchantment enc : firstItem.getEnchantments().keySet()) {
				yaml.set("Villager.Trades."+tradeId+".First.Enchantments."+enc.getName(), firstItem.getEnchantments().get(enc));
			}
			
			yaml.set("Villager.Trades."+tradeId+".Second.Id", secondItem.getType().name());
			yaml.set("Villager.Trades."+tradeId+".Second.Amount", secondItem.getAmount());
			yaml.set("Villager.Trades."+tradeId+".Second.Durability", secondItem.getDurability());
			yaml.set("Villager.Trades."+tradeId+".Second.Name", secondItem.getItemMeta().getDisplayName());
			
			
			for(Enchantment enc : secondItem.getEnchantments().keySet()) {
				yaml.set("Villager.Trades."+tradeId+".Second.Enchantments."+enc.getName(), secondItem.getEnchantments().get(enc));
			}
			
			yaml.set("Villager.Trades."+tradeId+".Reward.Id", rewardItem.getType().name());
			yaml.set("Villager.Trades."+tradeId+".Reward.Amount", rewardItem.getAmount());
			yaml.set("Villager.Trades."+tradeId+".Reward.Durability", rewardItem.getDurability());
			yaml.set("Villager.Trades."+tradeId+".Reward.Name", rewardItem.getItemMeta().getDisplayName());

			
			for(Enchantment enc : rewardItem.getEnchantments().keySet()) {
				yaml.set("Villager.Trades."+tradeId+".Reward.Enchantments."+enc.getName(), rewardItem.getEnchantments().get(enc));
			}
		}
		try {
			yaml.save(new File(Main.getPlugin().getDataFolder()+"/Villagers/"+villagerId+".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
