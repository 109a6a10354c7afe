// Stand-in for the server's API: a titled grid of item slots.
package org.bukkit.inventory;

/**
 * Bukkit's is an interface, made by createInventory.
 */
public class Inventory {
	final String title;
	final ItemStack[] items;

	public Inventory(int size, String title){
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName(){
		return title;
	}

	public ItemStack getItem(int slot){
		return items[slot];
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	/** The title, then each filled slot as "slot: item", a line each. */
	public String toString(){
		StringBuilder shown = new StringBuilder(title);
		for(int slot = 0; slot < items.length; slot++){
			if(items[slot] != null){
				shown.append("\n  ").append(slot).append(": ").append(items[slot]);
			}
		}
		return shown.toString();
	}
}
