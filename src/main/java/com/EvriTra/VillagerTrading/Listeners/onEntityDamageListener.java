/*
 * Keeps plugin villagers and their "NAS" armor stands from taking damage. Both handlers cancel the
 * event and play the angry-villager effect when the target is a villager known to Main, or an
 * armor stand with that exact custom name. Void damage is the exception and still goes through.
 */
package com.EvriTra.VillagerTrading.Listeners;

import com.EvriTra.VillagerTrading.Main;

import org.bukkit.EntityEffect;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class onEntityDamageListener implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDamage(EntityDamageEvent e) {
		// A villager counts only if Main.getVillagerByVillager returns non-null for it; untracked
		// villagers take damage normally.
		if(e.getEntity() instanceof Villager) {
			if(Main.getVillagerByVillager((Villager) e.getEntity()) != null) {
				if(!(e.getCause() == DamageCause.VOID)) {
					e.getEntity().playEffect(EntityEffect.VILLAGER_ANGRY);
					e.setCancelled(true);
				}
			}	
		}else if(e.getEntity() instanceof ArmorStand) {
			// The null check comes first because calling equals on a missing custom name would
			// throw.
			if(e.getEntity().getCustomName() != null) {
				if(e.getEntity().getCustomName().equals("NAS")) {
					if(!(e.getCause() == DamageCause.VOID)) {
						e.getEntity().playEffect(EntityEffect.VILLAGER_ANGRY);
						e.setCancelled(true);
					}
				}	
			}
		}
	}
	
	
	/**
	 * Applies the same rule to damage caused by an entity, at HIGH priority, so it runs after
	 * NORMAL handlers.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Villager) {
			if(Main.getVillagerByVillager((Villager) e.getEntity()) != null) {
				if(!(e.getCause() == DamageCause.VOID)) {
					e.getEntity().playEffect(EntityEffect.VILLAGER_ANGRY);
					e.setCancelled(true);
				}
			}	
		}else if(e.getEntity() instanceof ArmorStand) {
			if(e.getEntity().getCustomName() != null) {
				if(e.getEntity().getCustomName().equals("NAS")) {
					if(!(e.getCause() == DamageCause.VOID)) {
						e.getEntity().playEffect(EntityEffect.VILLAGER_ANGRY);
						e.setCancelled(true);
					}
				}	
			}
		}
	}
	
}
