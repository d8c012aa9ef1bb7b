// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit;

public final class Color {
    public static final Color BLACK = new Color();

    private Color() {
    }
}
