// Stand-in for the server's API: a player, who sees the messages and inventories it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends LivingEntity implements CommandSender {
	final String name;
	boolean op;
	Inventory openInventory;
	/** The permissions the host gave this player. */
	public final Set<String> permissions = new HashSet<String>();
	/** Every message sent to this player, in order. */
	public final List<String> messages = new ArrayList<String>();

	public Player(String name, Location location){
		super(location);
		this.name = name;
	}

	public boolean isOp(){
		return op;
	}

	public void setOp(boolean op){
		this.op = op;
	}

	/** An op holds every permission, as the host's defaults give. */
	public boolean hasPermission(String permission){
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message){
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public void openInventory(Inventory inventory){
		openInventory = inventory;
		System.out.println(inventory);
	}

	/**
	 * Gives the Inventory itself, or null when none is open, unlike Bukkit, which gives an
	 * InventoryView.
	 */
	public Inventory getOpenInventory(){
		return openInventory;
	}

	/** Closes the open inventory, if any, through the host's close event. */
	public void closeInventory(){
		if(openInventory == null){
			return;
		}
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openInventory, this));
		openInventory = null;
	}
}
