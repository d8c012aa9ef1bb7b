// Stand-in for an inventory: slots in memory, addItem stacks like items up to 64.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final String title;
    protected final ItemStack[] items;

    public CraftInventory(String title, int size) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public String getName() { return title; }

    @Override
    public String getTitle() { return title; }

    @Override
    public int getSize() { return items.length; }

    @Override
    public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) { items[index] = item; }

    /**
     * Every stack caps at 64 here, whereas Bukkit caps at the smaller of the inventory's and the
     * material's maximum stack size, so tools stop at 1 and ender pearls at 16.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int amount = add[i].getAmount();
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] == null || !items[slot].isSimilar(add[i]) || items[slot].getAmount() >= 64) continue;
                int moved = Math.min(amount, 64 - items[slot].getAmount());
                items[slot].setAmount(items[slot].getAmount() + moved);
                amount -= moved;
            }
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] != null) continue;
                items[slot] = add[i].clone();
                items[slot].setAmount(Math.min(amount, 64));
                amount -= items[slot].getAmount();
            }
            if (amount > 0) {
                ItemStack rest = add[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() { return items.clone(); }

    @Override
    public void clear() { java.util.Arrays.fill(items, null); }
}
