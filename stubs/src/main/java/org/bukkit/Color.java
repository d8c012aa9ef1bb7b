// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit;

public final class Color {
    public static final Color BLACK = new Color(0);
    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }

    public int asRGB() { return rgb; }
}
