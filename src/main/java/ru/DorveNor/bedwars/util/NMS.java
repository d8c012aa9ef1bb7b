/*
 * Contract for sending particles into a world and a timed title with subtitle to one player,
 * reached through Main.getNMS.
 */
package ru.DorveNor.bedwars.util;

import org.bukkit.World;
import org.bukkit.entity.Player;

public interface NMS {
	
	void sendParticles(World world, String particle, float x, float y, float z,
    		float offsetX, float offsetY, float offsetZ,
    		float speed, int count);
	
	void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle);

}
