// Stand-in for the server's API: the item types the plug-in names and a few common trade items.
package org.bukkit;

/**
 * Only these types exist here; Bukkit's Material names every block and item.
 */
public enum Material {
	IRON_FENCE, SNOW_BALL, GRASS, EMERALD, DIAMOND, IRON_INGOT, GOLD_INGOT, COAL, WHEAT, BREAD, PAPER, BOOK, DIAMOND_SWORD, IRON_PICKAXE;

	/** The type of that name, or null when there is none. */
	public static Material getMaterial(String name){
		for(Material m : values()){
			if(m.name().equals(name)){
				return m;
			}
		}
		return null;
	}
}
