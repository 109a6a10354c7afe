// Stand-in for the server's API: an entity standing in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.EntityEffect;
import org.bukkit.Location;

public class Entity {
	Location location;
	String customName;
	boolean customNameVisible = false;
	Entity passenger;

	/** Makes the entity at that location, in the location's world. */
	public Entity(Location location){
		this.location = location;
		location.getWorld().entities.add(this);
	}

	/** A Location never changes, so the entity's own one is given; moving replaces it. */
	public Location getLocation(){
		return location;
	}

	/** Moves the entity, into another world if the location's world is another. */
	public void teleport(Location to){
		// Bukkit refuses, returning false, to teleport an entity that carries a passenger; here it
		// moves anyway.
		remove();
		location = to;
		to.getWorld().entities.add(this);
	}

	public String getCustomName(){
		return customName;
	}

	public void setCustomName(String name){
		customName = name;
	}

	public void setCustomNameVisible(boolean visible){
		customNameVisible = visible;
	}

	public boolean setPassenger(Entity passenger){
		// Only this side is recorded: the passenger is not moved and gets no vehicle, unlike
		// Bukkit, where it rides along.
		this.passenger = passenger;
		return true;
	}

	public Entity getPassenger(){
		return passenger;
	}

	public void remove(){
		location.getWorld().entities.remove(this);
	}

	public void playEffect(EntityEffect effect){
		// Only prints a line; Bukkit shows the effect to nearby players.
		System.out.println(this + " shows " + effect);
	}

	/** The other entities of this world inside the box of those half sizes around this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z){
		List<Entity> near = new ArrayList<Entity>();
		for(Entity e : location.getWorld().entities){
			if(e != this && Math.abs(e.location.getX() - location.getX()) <= x && Math.abs(e.location.getY() - location.getY()) <= y && Math.abs(e.location.getZ() - location.getZ()) <= z){
				near.add(e);
			}
		}
		return near;
	}

	public String toString(){
		return getClass().getSimpleName() + (customName == null ? "" : " \"" + customName + "\"") + " at " + location;
	}
}
