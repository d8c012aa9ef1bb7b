// Stand-in for the Minecraft 1.8.8 server class of this name: only the members the plug-in calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
    final EnumTitleAction action;
    final IChatBaseComponent text;
    final int fadeIn, stay, fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) { this(action, text, -1, -1, -1); }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) { this(EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut); }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES, CLEAR, RESET
    }
}
