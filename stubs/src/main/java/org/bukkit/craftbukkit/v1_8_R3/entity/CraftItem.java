// Stand-in for a dropped item lying in a stand-in world.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private final ItemStack stack;

    public CraftItem(Location location, ItemStack stack) {
        super(location);
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() { return stack; }

    @Override
    public void remove() { ((CraftWorld) getWorld()).items.remove(this); }
}
