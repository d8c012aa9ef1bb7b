// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

public abstract class Enchantment {
    private static final List<Enchantment> all = new ArrayList<>();
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL") {};
    public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL") {};
    public static final Enchantment KNOCKBACK = new Enchantment(19, "KNOCKBACK") {};
    public static final Enchantment FIRE_ASPECT = new Enchantment(20, "FIRE_ASPECT") {};
    public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE") {};

    private final int id;
    private final String name;

    protected Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
        all.add(this);
    }

    public String getName() { return name; }

    /**
     * Only the five constants above are known here, so any other id, which Bukkit resolves, gives
     * null.
     */
    @Deprecated
    public static Enchantment getById(int id) {
        for (Enchantment e : all) if (e.id == id) return e;
        return null;
    }
}
