// Stand-in for the server's API: an armor stand.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Setters only store flags; unlike Bukkit, no getters read them.
 */
public class ArmorStand extends LivingEntity {
	boolean visible = true, gravity = true, small, arms, basePlate = true, marker;

	public ArmorStand(Location location){
		super(location);
	}

	public void setVisible(boolean visible){
		this.visible = visible;
	}

	public void setGravity(boolean gravity){
		this.gravity = gravity;
	}

	public void setSmall(boolean small){
		this.small = small;
	}

	public void setArms(boolean arms){
		this.arms = arms;
	}

	public void setBasePlate(boolean basePlate){
		this.basePlate = basePlate;
	}

	public void setMarker(boolean marker){
		this.marker = marker;
	}
}
