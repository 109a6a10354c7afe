/*
 * Binds a plugin villager to a fixed location and feeds it trades. The constructor adopts a living
 * villager standing exactly at the location, or spawns one seated on an invisible armor stand.
 * initVillager then sets its flags, and calcTrades turns the trades map into merchant recipes.
 * setTrades swaps the map and rebuilds the recipes; kill removes the armor stands at the location
 * and the villager.
 */
package com.EvriTra.VillagerTrading.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NVillager {

	Location location;
	Villager villager;
	String id;
	String name;
	/**
	 * Set only when this object spawns the villager; an adopted villager leaves it null.
	 */
	ArmorStand riding;
	public ArmorStand getRiding() {
		return riding;
	}

	/**
	 * Maps a list of one or two ingredients to the reward item.
	 */
	HashMap<ArrayList<ItemStack>, ItemStack> trades;

	public NVillager (Location location, String name, HashMap<ArrayList<ItemStack>, ItemStack> trades, String id) {
		this.location = location;
		this.name = name;
		this.id = id;
		this.trades = trades;

		boolean Found = false;
		Entity FoundE = null;
		for(Entity e : location.getWorld().getLivingEntities()) {
			if(e instanceof Villager) {
				// Uses exact coordinate equality; when several villagers match, the last one
				// scanned is kept.
				if(e.getLocation().getX() == location.getX() && e.getLocation().getY() == location.getY() && e.getLocation().getZ() == location.getZ()) {
					Found = true;
					FoundE = e;
				}
			}
		}
		
		if(Found == false) {
			// spawnVillager already calls initVillager, so on this path the setup and calcTrades
			// run twice.
			spawnVillager();
			initVillager();
		}else {
			villager = (Villager) FoundE;
			initVillager();
		}

	}

	public void initVillager() {
		villager.setCanPickupItems(false);
		villager.setCustomName(name);
		villager.setAgeLock(true);
		villager.setBreed(false);
		villager.damage(0); 
		villager.setCustomName(name);
		villager.setCustomNameVisible(false);
		calcTrades();
	}

	public void calcTrades() {
		List<MerchantRecipe> recipesList = new ArrayList<MerchantRecipe>();
		// Each entry becomes one recipe with a use limit of 1000000. A two-item key adds both
		// ingredients, and any other size adds only the first, e.g. [5 emeralds] -> sword gives a
		// one-ingredient recipe.
		Iterator it = trades.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			ArrayList<ItemStack> before = (ArrayList<ItemStack>) pair.getKey();
			ItemStack after = (ItemStack) pair.getValue();

			if(before.size() == 2) {
				MerchantRecipe mr = new MerchantRecipe(after, 1000000);
				mr.addIngredient(before.get(0));
				mr.addIngredient(before.get(1));
				recipesList.add(mr);
			}else {
				MerchantRecipe mr = new MerchantRecipe(after, 1000000);
				mr.addIngredient(before.get(0));
				recipesList.add(mr);
			}

		}

		// Replaces every existing recipe on the villager.
		villager.setRecipes(recipesList);
	}

	public void spawnVillager() {
		if(villager != null) {
			villager.remove();
		}
		villager = (Villager) location.getWorld().spawnEntity(location, EntityType.VILLAGER);
		// Slowness amplifier 2 for 9999999 ticks.
		villager.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 9999999, 2)); 
		riding = setRiding(villager);
		initVillager();
	}
	
	
	// Spawns an invisible marker armor stand named "NAS" and seats the villager on it
	private ArmorStand setRiding(Villager v) { 
		ArmorStand as = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
		as.setVisible(false);
		as.setGravity(false);
		as.setSmall(true);
		as.setCanPickupItems(false);
		as.setArms(false);
		as.setBasePlate(false);
		as.setMarker(true);
		as.setCustomNameVisible(false); 
		// onEntityDamageListener cancels non-void damage to armor stands with this name.
		as.setCustomName("NAS"); 
		as.setMaxHealth(2048);
		as.setHealth(2048); 
		as.setPassenger(v);
		return as;
	}

	public Villager getVillager(){
		return villager;
	}

	public Location getLocation() {
		return location;
	}

	public void setTrades(HashMap<ArrayList<ItemStack>, ItemStack> trades) {
		this.trades = trades;
		calcTrades();
	}

	public HashMap<ArrayList<ItemStack>, ItemStack> getTrades() {
		return trades;
	}

	public String getId() {
		return id;
	}

	public void kill() {
		Iterator it = Bukkit.getWorld(location.getWorld().getName()).getEntitiesByClass(ArmorStand.class).iterator();
		while(it.hasNext()) {
			ArmorStand as = (ArmorStand) it.next();
			// Any armor stand at exactly these coordinates is removed, whatever its name.
			if(as.getLocation().getX() == location.getX() && as.getLocation().getY() == location.getY() && as.getLocation().getZ() == location.getZ()) {
				as.damage(100000);
				as.remove();
			}
		}
		villager.damage(100000);
		villager.remove();
	}

}
