// Stand-in for a block of a stand-in world.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() { return world.getType(x, y, z); }

    @Override
    @Deprecated
    public int getTypeId() { return getType().getId(); }

    @Override
    public void setType(Material type) { world.setType(x, y, z, type); }

    @Override
    public Location getLocation() { return new Location(world, x, y, z); }

    @Override
    public World getWorld() { return world; }
}
