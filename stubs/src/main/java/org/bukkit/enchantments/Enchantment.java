// Stand-in for the server's API: enchantments by their names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	static final Map<String, Enchantment> byName = new HashMap<String, Enchantment>();

	/**
	 * Only five enchantments exist here, so getByName gives null for any other Bukkit name.
	 */
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS");

	final String name;

	Enchantment(String name){
		this.name = name;
		byName.put(name, this);
	}

	/** The enchantment of that name, or null when there is none. */
	public static Enchantment getByName(String name){
		return byName.get(name);
	}

	public String getName(){
		return name;
	}

	public String toString(){
		return name;
	}
}
