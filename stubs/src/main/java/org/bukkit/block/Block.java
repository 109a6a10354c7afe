// Stand-in for the server's API: one block's coordinates.
package org.bukkit.block;

/**
 * Only coordinates; Bukkit's Block also has a world and type.
 */
public class Block {
	final int x, y, z;

	public Block(int x, int y, int z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX(){
		return x;
	}

	public int getY(){
		return y;
	}

	public int getZ(){
		return z;
	}
}
