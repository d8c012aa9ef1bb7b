/*
 * Immutable holder of a player's name and of the prefix and suffix that TagManager puts on that
 * player's scoreboard team.
 */
package ru.DorveNor.bedwars.tags;

public class PlayerData {
	
	private String name;
	private String prefix;
	private String suffix;
	
	public PlayerData(String name, String prefix, String suffix) {
		this.name = name;
		this.prefix = prefix;
		this.suffix = suffix;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public String getSuffix() {
		return suffix;
	}

}
