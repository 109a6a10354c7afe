// Stand-in for the server's API: an entity with health that can take damage.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	double health = 20;
	double maxHealth = 20;
	boolean canPickupItems = true;
	final List<PotionEffect> potionEffects = new ArrayList<PotionEffect>();

	public LivingEntity(Location location){
		super(location);
	}

	public void setCanPickupItems(boolean pickup){
		canPickupItems = pickup;
	}

	public double getHealth(){
		return health;
	}

	public void setHealth(double health){
		// Any value is taken; Bukkit throws IllegalArgumentException for health below 0 or above
		// the maximum.
		this.health = health;
	}

	public void setMaxHealth(double maxHealth){
		// Health is left as it is, though Bukkit lowers it to a new, smaller maximum.
		this.maxHealth = maxHealth;
	}

	public boolean addPotionEffect(PotionEffect effect){
		return potionEffects.add(effect);
	}

	public void damage(double amount){
		damage(new EntityDamageEvent(this, DamageCause.CUSTOM, amount));
	}

	/** Calls the damage event; unless a listener cancels it, health drops and at 0 the entity is gone. */
	public void damage(EntityDamageEvent event){
		Bukkit.getPluginManager().callEvent(event);
		if(!event.isCancelled()){
			health = Math.max(0, health - event.getDamage());
			if(health == 0){
				// At 0 the entity is only removed; no death event is called, as Bukkit would call
				// one.
				remove();
			}
		}
	}
}
