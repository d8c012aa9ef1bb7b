/*
 * Keeps one scoreboard team per player name on each online player's own scoreboard, carrying that
 * player's prefix and suffix. overlap does the same as update, and clear removes the team from
 * every board.
 */
package ru.DorveNor.bedwars.tags;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

@SuppressWarnings("deprecation")
public class TagManager {
	
	/**
	 * Applies the prefix and suffix on every online player's scoreboard, in a team named after the player.
	 */
	public static void update(PlayerData data) {
		// Only the boards of players online at the call are changed.
		for(Player p : Bukkit.getOnlinePlayers()) {
			Scoreboard board = p.getScoreboard();
			Team team = board.getTeam(getTeamName(data.getName()));
			if(team == null) {
				team = board.registerNewTeam(getTeamName(data.getName()));
			}
			team.setPrefix(data.getPrefix());
			team.setSuffix(data.getSuffix());
			team.addPlayer(Bukkit.getOfflinePlayer(data.getName()));
		}
	}
	
	public static void overlap(PlayerData data) {
		update(data);
	}
	
	public static void clear(String name) {
		for(Player p : Bukkit.getOnlinePlayers()) {
			Team team = p.getScoreboard().getTeam(getTeamName(name));
			if(team != null) {
				team.unregister();
			}
		}
	}
	
	private static String getTeamName(String name) {
		// Team names are cut to 16 characters, so a 20-character name uses its first 16.
		return name.length() > 16 ? name.substring(0, 16) : name;
	}

}
