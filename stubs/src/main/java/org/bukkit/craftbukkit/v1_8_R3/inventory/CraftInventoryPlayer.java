// Stand-in for a player's inventory: 36 slots, four armour slots and the held slot.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public CraftInventoryPlayer(HumanEntity owner) { super("container.inventory", 36); }

    @Override
    public ItemStack[] getArmorContents() { return armor.clone(); }

    @Override
    public void setBoots(ItemStack boots) { armor[0] = boots; }

    @Override
    public void setLeggings(ItemStack leggings) { armor[1] = leggings; }

    @Override
    public void setChestplate(ItemStack chestplate) { armor[2] = chestplate; }

    @Override
    public void setHelmet(ItemStack helmet) { armor[3] = helmet; }

    @Override
    public int getHeldItemSlot() { return held; }

    /**
     * Any index is stored here, whereas Bukkit rejects a slot outside the hotbar, 0 to 8.
     */
    @Override
    public void setHeldItemSlot(int slot) { held = slot; }

    @Override
    public ItemStack getItemInHand() { return getItem(held); }
}
