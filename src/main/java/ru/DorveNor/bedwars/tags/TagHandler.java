/*
 * Builds one name-tag record per player name and hands it to TagManager. applyTags and
 * applyTagToPlayer first clear a player's tag and then call setTags. On first sight setTags
 * creates and caches a team-colored record; after that it reuses the cached one.
 */
package ru.DorveNor.bedwars.tags;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.player.Gamer;

public class TagHandler {
	
	private HashMap<String, PlayerData> playerData = new HashMap<String, PlayerData>();
    public static TagHandler instance;
    
    public TagHandler(){
    	instance = this;
    }
    
    public void applyTags(){
		for(Player p: Bukkit.getOnlinePlayers()){
        	if(p != null){
        		TagManager.clear(p.getName());
        		setTags(p);
        	}
		}
	}
    
    public void applyTagToPlayer(Player p){
    	TagManager.clear(p.getName());
		setTags(p);
    }
        
    public void setTags(Player p) {
		String name = p.getName();
		// A cached record goes to overlap rather than update. The lookup below assumes Main
		// already holds a Gamer with a team for this player.
		if(playerData.containsKey(name)) {
			PlayerData data = playerData.get(name);
			TagManager.overlap(data);
		} else {
			Gamer g = Main.getInstance().getGamer(p);
			String prefix = g.getTeam().getColor() +"│\u2598 ";
			PlayerData data = new PlayerData(p.getName(), prefix, "");
			playerData.put(p.getName(), data);
			TagManager.update(data);
		}
		
	}
		

}
