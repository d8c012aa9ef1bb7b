// Stand-in for the Minecraft 1.8.8 server class of this name: only the members the plug-in calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) { this.player = player; }

    /**
     * Unlike the server's connection, which sends every packet to the client, this passes only
     * chat, titles with text and particles to see(); other packets are dropped.
     */
    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutChat && ((PacketPlayOutChat) packet).type == 2) {
            player.see("actionbar", ((PacketPlayOutChat) packet).component.getText());
        } else if (packet instanceof PacketPlayOutChat) {
            player.see("chat", ((PacketPlayOutChat) packet).component.getText());
        } else if (packet instanceof PacketPlayOutTitle && ((PacketPlayOutTitle) packet).text != null) {
            PacketPlayOutTitle title = (PacketPlayOutTitle) packet;
            player.see(title.action.name().toLowerCase(), title.text.getText());
        } else if (packet instanceof PacketPlayOutWorldParticles) {
            PacketPlayOutWorldParticles p = (PacketPlayOutWorldParticles) packet;
            player.see("particles", p.particle + " x" + p.count + " at " + p.x + " " + p.y + " " + p.z);
        }
    }
}
