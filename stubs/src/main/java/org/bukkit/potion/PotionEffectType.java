// Stand-in for the server's API: kinds of potion effect.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SLOW = new PotionEffectType();
}
