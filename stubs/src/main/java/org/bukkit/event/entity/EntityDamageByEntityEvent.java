// Stand-in for the server's API: an entity is about to take damage from another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	/**
	 * No getDamager here, unlike Bukkit.
	 */
	final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage){
		super(damagee, cause, damage);
		this.damager = damager;
	}
}
