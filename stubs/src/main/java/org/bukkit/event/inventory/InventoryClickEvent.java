// Stand-in for the server's API: a player clicks a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	final Inventory inventory;
	/**
	 * No getSlot here, unlike Bukkit.
	 */
	final int slot;

	public InventoryClickEvent(Inventory inventory, int slot){
		this.inventory = inventory;
		this.slot = slot;
	}

	public Inventory getClickedInventory(){
		return inventory;
	}

	/** The item in the clicked slot, or null for an empty one. */
	public ItemStack getCurrentItem(){
		return inventory.getItem(slot);
	}
}
