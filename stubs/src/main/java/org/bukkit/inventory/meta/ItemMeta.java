// Stand-in for the server's API: an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta {
	String displayName;

	/** Null when the item has no name of its own. */
	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String name){
		displayName = name;
	}
}
