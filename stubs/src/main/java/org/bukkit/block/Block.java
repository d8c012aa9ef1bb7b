// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    @Deprecated
    int getTypeId();
    void setType(Material type);
    Location getLocation();
    World getWorld();
}
