/*
 * Handles the villagertrading command for players who are operators or hold either wildcard
 * permission, acting on the custom villagers kept in Main.Villagers. Edit and delete find the
 * entity the player looks at through Main.getTarget and match it to a registered villager by exact
 * X, Y and Z. Create writes a new YAML file under the data folder's Villagers directory first, and
 * only then builds, spawns and registers the villager. Edit records the player in Main.Editing so
 * that closing the opened grid saves to that villager.
 */
package com.EvriTra.VillagerTrading.Commands;

import com.EvriTra.VillagerTrading.Main;
import com.EvriTra.VillagerTrading.Objects.NVillager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class VillagerTradingCommand implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,  String[] args) {
		// Sent for every argument form that is not recognised.
		String command = ChatColor.RED + "/villagertrading [edit|delete] OR /villagertrading [create] <name>";
		if(sender instanceof Player){
			// Any one of operator status, the "*" permission or "villagertrading.*" is enough;
			// everyone else only gets the message.
			if(!sender.isOp() && !sender.hasPermission("*") && !sender.hasPermission("villagertrading.*")){
				sender.sendMessage(ChatColor.RED + "You don't have permission to perform this command.");
			}else{
				// One argument selects edit or delete, two arguments select create with a name.
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("edit")){  /* Edit villager? */
						Player p = (Player) sender;
						
						Entity e = Main.getTarget(p); /* Get lookat Entity */
						if(e != null){
							if(e instanceof Villager){
								/* Check if villager is custom */
								for(NVillager nv : Main.Villagers){
									// Only X, Y and Z are compared with exact double equality, so
									// the world plays no part in the match.
									if(nv.getLocation().getX() == e.getLocation().getX() && nv.getLocation().getY() == e.getLocation().getY() && nv.getLocation().getZ() == e.getLocation().getZ()){
										Inventory inv = Main.editInv(nv.getTrades()); /* Build inventory from Villager */
										p.openInventory(inv); /*Open Inventory*/
										// Stored after opening so that closing this grid saves the
										// edited trades back to nv.
										Main.Editing.put(p, nv);
									}
								}
							}else{
								sender.sendMessage(ChatColor.RED + "You are not looking at a villager.");
							}
						}else{
							sender.sendMessage(ChatColor.RED + "You are not looking at an entity.");
						}
					}else if(args[0].equalsIgnoreCase("delete")){ /* Delete villager? */
						Player p = (Player) sender;
						
						Entity e = Main.getTarget(p); /* Get lookat Entity */
						if(e != null){
							if(e instanceof Villager){
								/* Check if villager is custom */
								double x = e.getLocation().getX();
								double y = e.getLocation().getY();
								double z = e.getLocation().getZ();
								
								NVillager target = null;
								for(NVillager nVillager : Main.Villagers){
									// A villager whose position differs from the stored one in any
									// way is reported as not custom.
									if((nVillager.getLocation().getX() == x)&&(nVillager.getLocation().getY() == y)&&(nVillager.getLocation().getZ() == z)){
										target = nVillager;
									}
								}
								if(target != null){
									// Removes the entity, then the file so it is not loaded at the
									// next start, then the list entry so edit and delete no longer
									// find it.
									target.kill();
									// Same path that create writes, built from the villager's id.
									File file = new File(Main.getPlugin().getDataFolder() + "/Villagers/" + target.getId() + ".yml");
									file.delete();
									Main.Villagers.remove(target);
									
									sender.sendMessage(ChatColor.GREEN + "You successfully deleted a custom villager.");
								}else{
									sender.sendMessage(ChatColor.RED + "This isn't a Custom Villager. Just kill it manually.");
								}
							}else{
								sender.sendMessage(ChatColor.RED + "You are not looking at a villager.");
							}
						}else{
							sender.sendMessage(ChatColor.RED + "You are not looking at an entity.");
						}
					}else{
						sender.sendMessage(command);
					}
				}else if(args.length == 2){
					if(args[0].equalsIgnoreCase("create")){ /* Create Villager? */
						if(args[1] != null){
							Player p = (Player) sender;
							
							Location loc = p.getLocation(); /* Get Player location inc yaw & pitch */
							double x = loc.getX();
							double y = loc.getY();
							double z = loc.getZ();
							String world = loc.getWorld().getName();
							// The player's yaw and pitch are stored, as the spawned villager faces.
							double yaw = loc.getYaw();
							double pitch = loc.getPitch();
							String name = args[1];
							// Six random characters that also name the file, so onEnable can
							// recover the id from the file name.
							String id = Main.genRdmCode();
							
							File villagerFile = new File(Main.getPlugin().getDataFolder() + "/Villagers/" + id + ".yml");

							// Maps the list of one or two input items to the reward item.
							HashMap<ArrayList<ItemStack>, ItemStack> tradesHM = new HashMap<ArrayList<ItemStack>, ItemStack>();
							
							try {
								/* Create VillagerFile and Config Structure */
								villagerFile.createNewFile();
								YamlConfiguration yaml = YamlConfiguration.loadConfiguration(villagerFile);
								
								yaml.set("Villager.World", world);
								yaml.set("Villager.X", x);
								yaml.set("Villager.Y", y);
								yaml.set("Villager.Z", z);
								yaml.set("Villager.Yaw", yaw);
								yaml.set("Villager.Pitch", pitch);
								yaml.set("Villager.Name", name);
								
								// Each trade sits under its own random key; the default trade of
								// one grass for one grass goes both into the file and into
								// tradesHM, so the spawned villager and its file start with the
								// same trade.
								String rdmTradeCode = Main.genRdmCode();
								yaml.set("Villager.Trades." + rdmTradeCode + ".First.Id", "GRASS");
								ArrayList<ItemStack> firstAM = new ArrayList<ItemStack>();
								firstAM.add(new ItemStack(Material.GRASS));
								tradesHM.put(firstAM, new ItemStack(Material.GRASS));
								yaml.set("Villager.Trades." + rdmTradeCode + ".First.Amount", 1);
								yaml.set("Villager.Trades." + rdmTradeCode + ".Reward.Id", "GRASS");
								yaml.set("Villager.Trades." + rdmTradeCode + ".Reward.Amount", 1);
								yaml.save(villagerFile);
								
							} catch (IOException e) {
								// If saving fails, no villager is spawned.
								e.printStackTrace();
								sender.sendMessage(ChatColor.RED + "The villager could not be saved.");
								return true;
							}
							
							// Built from the player's full location, including yaw and pitch.
							NVillager nVillager = new NVillager(loc, name, tradesHM, id); /* Create Villager Object */
							nVillager.spawnVillager(); /* Call spawnVillager from NVillager class */
							nVillager.initVillager();
							
							// Registration is what makes the new villager findable by edit and
							// delete.
							Main.Villagers.add(nVillager); /* Add Villager to Villagers ArrayList */
							sender.sendMessage(ChatColor.GREEN + "You successfully created a custom villager.");
						}else{
							sender.sendMessage(command);
						}
					}else{
						sender.sendMessage(command);
					}
				}else{
					sender.sendMessage(command);
				}
			}
		}else{
			sender.sendMessage(ChatColor.RED + "You have to be a player to perform this command.");
		}
		// Always true, so Bukkit never falls back to printing the command's usage text.
		return true;
	}
	
}
