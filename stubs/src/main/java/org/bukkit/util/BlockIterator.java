// Stand-in for the server's API: the blocks along an entity's line of sight.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/**
 * Walks from the entity's eye, 1.62 above its feet, nearest block first, each block once, out to
 * maxDistance. Yaw 0 looks toward +Z and 90 toward -X; pitch 90 looks straight down.
 */
public class BlockIterator implements Iterator<Block> {
	final List<Block> blocks = new ArrayList<Block>();
	int next = 0;

	public BlockIterator(LivingEntity entity, int maxDistance){
		Location eye = entity.getLocation();
		double yaw = Math.toRadians(eye.getYaw());
		double pitch = Math.toRadians(eye.getPitch());
		double dx = -Math.sin(yaw) * Math.cos(pitch);
		double dy = -Math.sin(pitch);
		double dz = Math.cos(yaw) * Math.cos(pitch);
		// Small steps along the ray; a straight ray leaves a block for good, so each block
		// entered differs from the one before.
		for(double d = 0; d <= maxDistance; d += 0.01){
			int x = (int) Math.floor(eye.getX() + dx * d);
			// Adds 1.62 for every entity; Bukkit starts from each entity's own eye height.
			int y = (int) Math.floor(eye.getY() + 1.62 + dy * d);
			int z = (int) Math.floor(eye.getZ() + dz * d);
			Block last = blocks.isEmpty() ? null : blocks.get(blocks.size() - 1);
			if(last == null || last.getX() != x || last.getY() != y || last.getZ() != z){
				blocks.add(new Block(x, y, z));
			}
		}
	}

	public boolean hasNext(){
		return next < blocks.size();
	}

	public Block next(){
		return blocks.get(next++);
	}
}
