package com.EvriTra.VillagerTrading.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /vt and /villagertrading with the words of the command's usage
 * line. The name after create is free text, so later arguments get nothing.
 */
public class VillagerTradingCommandTabCompleter implements TabCompleter{
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> completions = new ArrayList<String>();
		if(args.length == 1){
			for(String sub : new String[]{"edit", "delete", "create"}){
				// A case-blind prefix test: "E" or "ed" gives edit, an empty first argument gives
				// all three, and a word longer than the sub-command gives none.
				if(sub.regionMatches(true, 0, args[0], 0, args[0].length())){
					completions.add(sub);
				}
			}
		}
		return completions;
	}
	
}
