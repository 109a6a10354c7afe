// Stand-in for the server's API: a player closes an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event {
	final Inventory inventory;
	final Player player;

	public InventoryCloseEvent(Inventory inventory, Player player){
		this.inventory = inventory;
		this.player = player;
	}

	public Inventory getInventory(){
		return inventory;
	}

	/**
	 * Bukkit types this as HumanEntity.
	 */
	public Player getPlayer(){
		return player;
	}
}
