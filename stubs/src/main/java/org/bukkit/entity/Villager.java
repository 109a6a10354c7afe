// Stand-in for the server's API: a villager and the offers it trades.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.MerchantRecipe;

/**
 * Stores the age lock and breeding flags only; Bukkit's villager acts on them.
 */
public class Villager extends LivingEntity {
	boolean ageLock;
	boolean breed = true;
	List<MerchantRecipe> recipes = new ArrayList<MerchantRecipe>();

	public Villager(Location location){
		super(location);
	}

	public void setAgeLock(boolean lock){
		ageLock = lock;
	}

	public void setBreed(boolean breed){
		this.breed = breed;
	}

	public void setRecipes(List<MerchantRecipe> recipes){
		this.recipes = new ArrayList<MerchantRecipe>(recipes);
	}

	public List<MerchantRecipe> getRecipes(){
		return recipes;
	}
}
