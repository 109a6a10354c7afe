// Stand-in for the server's API: a stack of items of one type.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final Material type;
	final int amount;
	short durability;
	String displayName;
	final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type){
		this(type, 1);
	}

	public ItemStack(Material type, int amount){
		if(type == null){
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public int getAmount(){
		return amount;
	}

	public short getDurability(){
		return durability;
	}

	public void setDurability(short durability){
		this.durability = durability;
	}

	/** A copy: changing it changes the stack only when it is set back. */
	public ItemMeta getItemMeta(){
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		return meta;
	}

	/**
	 * Takes only the display name and always gives true; Bukkit's stack keeps the whole meta.
	 */
	public boolean setItemMeta(ItemMeta meta){
		displayName = meta.getDisplayName();
		return true;
	}

	/** Any enchantment at any level, on any type. */
	public void addUnsafeEnchantment(Enchantment enchantment, int level){
		if(enchantment == null){
			throw new IllegalArgumentException("Enchantment cannot be null");
		}
		enchantments.put(enchantment, level);
	}

	public Map<Enchantment, Integer> getEnchantments(){
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	public String toString(){
		return amount + " " + type + (durability == 0 ? "" : ":" + durability) + (displayName == null ? "" : " \"" + displayName + "\"") + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
