// Stand-in for an entity of the stand-in server: a position only.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    protected Location location;
    public int teleports;

    protected CraftEntity(Location location) { this.location = location.clone(); }

    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        teleports++;
        return true;
    }

    /**
     * Does nothing here, unlike Bukkit, where remove takes the entity out of its world.
     */
    @Override
    public void remove() {
    }
}
