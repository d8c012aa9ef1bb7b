// Stand-in for the Minecraft 1.8.8 server class of this name: only the members the plug-in calls.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
