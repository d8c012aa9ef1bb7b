// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();

    public String getTitle() { return getTopInventory().getTitle(); }

    public ItemStack getItem(int slot) {
        int top = getTopInventory().getSize();
        if (slot < 0) return null;
        if (slot < top) return getTopInventory().getItem(slot);
        int bottom = slot - top;
        return getBottomInventory().getItem(bottom < 27 ? bottom + 9 : bottom - 27);
    }
}
