// Stand-in for the server's API: chat colours, each the section sign and its code.
package org.bukkit;

/**
 * Only RED and GREEN here; Bukkit has every colour and format.
 */
public enum ChatColor {
	RED('c'), GREEN('a');

	final char code;

	ChatColor(char code){
		this.code = code;
	}

	public String toString(){
		return "\u00A7" + code;
	}
}
