// Stand-in for the server's API: effects an entity can show.
package org.bukkit;

/**
 * Only one effect here, of Bukkit's many.
 */
public enum EntityEffect {
	VILLAGER_ANGRY
}
