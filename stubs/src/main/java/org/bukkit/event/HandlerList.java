// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftPluginManager;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        ((CraftPluginManager) Bukkit.getPluginManager()).unregister(listener);
    }
}
