// Stand-in for the server's API: one villager offer, one or two ingredients for a result.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe {
	final ItemStack result;
	final int maxUses;
	final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public MerchantRecipe(ItemStack result, int maxUses){
		this.result = result;
		this.maxUses = maxUses;
	}

	/**
	 * Bukkit throws on a third ingredient; this doesn't.
	 */
	public void addIngredient(ItemStack item){
		ingredients.add(item);
	}

	public List<ItemStack> getIngredients(){
		return ingredients;
	}

	public ItemStack getResult(){
		return result;
	}

	public String toString(){
		String shown = "";
		for(ItemStack item : ingredients){
			shown += (shown.isEmpty() ? "" : " + ") + item;
		}
		return shown + " -> " + result;
	}
}
