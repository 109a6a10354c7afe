// Stand-in for the server's API: an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause {
		VOID, CUSTOM, ENTITY_ATTACK
	}

	final Entity entity;
	final DamageCause cause;
	/**
	 * Fixed here, with no setDamage as Bukkit has.
	 */
	final double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage){
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity(){
		return entity;
	}

	public DamageCause getCause(){
		return cause;
	}

	public double getDamage(){
		return damage;
	}
}
