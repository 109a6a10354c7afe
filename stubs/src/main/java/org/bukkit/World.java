// Stand-in for the server's API: a world and the entities standing in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Villager;

public class World {
	final String name;
	/** An entity adds itself here when it is made and leaves when it is removed. */
	public final List<Entity> entities = new ArrayList<Entity>();

	World(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public List<LivingEntity> getLivingEntities(){
		return getEntitiesByClass(LivingEntity.class);
	}

	/** A new list each call, so the caller may remove entities while it walks it. */
	public <T extends Entity> List<T> getEntitiesByClass(Class<T> type){
		List<T> found = new ArrayList<T>();
		for(Entity e : entities){
			if(type.isInstance(e)){
				found.add(type.cast(e));
			}
		}
		return found;
	}

	public Entity spawnEntity(Location location, EntityType type){
		Location at = new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		// Any type but VILLAGER gives an armor stand; only two types exist here.
		return type == EntityType.VILLAGER ? new Villager(at) : new ArmorStand(at);
	}
}
