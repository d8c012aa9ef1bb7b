// Stand-in for a Minecraft world: blocks set by hand (all else air) and dropped items, in memory.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    public final List<CraftItem> items = new ArrayList<>();

    public CraftWorld(String name) { this.name = name; }

    @Override
    public String getName() { return name; }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }

    @Override
    public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }

    /**
     * A coordinate never set reads as air here, whereas a real world generates terrain, so most
     * blocks below the surface are solid.
     */
    Material getType(int x, int y, int z) { return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR); }

    void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) blocks.remove(x + "," + y + "," + z); else blocks.put(x + "," + y + "," + z, type);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        CraftItem drop = new CraftItem(location, item.clone());
        items.add(drop);
        return drop;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) if (p.getWorld() == this) players.add(p);
        return players;
    }
}
