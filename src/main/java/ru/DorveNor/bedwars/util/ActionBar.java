/*
 * Sends a fixed text to a player's action bar, above the hotbar, as a raw chat packet with
 * position 2.
 */
package ru.DorveNor.bedwars.util;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar {
	
	private String message;
	
	public ActionBar(String message) {
		this.message = message;
	}
	
	/**
	 * Needs a CraftBukkit player.
	 */
	public void sendToPlayer(Player p) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(new ChatComponentText(message), (byte) 2));
	}

}
