// Stand-in for the server's API: a place in a world, with the way it faces.
package org.bukkit;

/**
 * Fixed once made, unlike Bukkit's mutable Location; distance ignores worlds, where Bukkit throws.
 */
public class Location {
	final World world;
	final double x, y, z;
	final float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld(){
		return world;
	}

	public double getX(){
		return x;
	}

	public double getY(){
		return y;
	}

	public double getZ(){
		return z;
	}

	public float getYaw(){
		return yaw;
	}

	public float getPitch(){
		return pitch;
	}

	public double distance(Location other){
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}

	public String toString(){
		return x + " " + y + " " + z;
	}
}
