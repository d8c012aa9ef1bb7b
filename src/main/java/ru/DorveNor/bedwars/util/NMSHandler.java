/*
 * Sends particles and titles by building packets directly and writing them to each player's
 * connection, for the CraftBukkit build it imports.
 */
package ru.DorveNor.bedwars.util;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMSHandler implements NMS {
	
	public NMSHandler() {
	}

	@Override
	public void sendParticles(World world, String particle, float x, float y, float z,
			float offsetX, float offsetY, float offsetZ,
			float speed, int count) {
		// The particle name must match an EnumParticle constant exactly, or valueOf throws; one
		// packet is built and sent to every player in the world.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(particle), true, x, y, z, offsetX, offsetY, offsetZ, speed, count);
		for(Player p : world.getPlayers()) {
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		}
	}

	@Override
	public void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		// Timing goes first, in ticks, so the title and subtitle that follow use it; Game sends 0,
		// 100 and 0 for a five-second title.
		connection.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		connection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, new ChatComponentText(title)));
		connection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, new ChatComponentText(subtitle)));
	}

}
