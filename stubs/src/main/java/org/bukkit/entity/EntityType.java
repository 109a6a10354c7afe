// Stand-in for the server's API: the entity types that can be spawned.
package org.bukkit.entity;

public enum EntityType {
	/**
	 * Only two types here; Bukkit's EntityType has one for each entity.
	 */
	VILLAGER(Villager.class), ARMOR_STAND(ArmorStand.class);

	final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass){
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass(){
		return entityClass;
	}
}
