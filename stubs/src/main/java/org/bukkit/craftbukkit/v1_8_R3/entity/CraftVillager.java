// Stand-in for a villager (the shop keeper a player right-clicks).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.Villager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftVillager extends CraftEntity implements Villager {
    public CraftVillager(Location location) { super(location); }

    /**
     * Health stays 20 and potion effects are dropped here, unlike Bukkit.
     */
    public double getHealth() { return 20; }

    public void setHealth(double health) {
    }

    public boolean addPotionEffect(PotionEffect effect) { return false; }

    public void removePotionEffect(PotionEffectType type) {
    }
}
