// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit;

public enum Material {
    AIR(0), SANDSTONE(24), BED_BLOCK(26), WOOL(35), CHEST(54), LADDER(65), STAINED_GLASS(95), ENDER_STONE(121), ENDER_CHEST(130),
    STAINED_GLASS_PANE(160), BOW(261), ARROW(262), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267),
    WOOD_SWORD(268), STONE_SWORD(272), STONE_PICKAXE(274), DIAMOND_SWORD(276), DIAMOND_PICKAXE(278), MUSHROOM_SOUP(282),
    GOLD_SWORD(283), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
    CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305),
    IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_BOOTS(313),
    GOLD_HELMET(314), GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317), GOLDEN_APPLE(322),
    SNOW_BALL(332), CLAY_BRICK(336), BOOK(340), COMPASS(345), FISHING_ROD(346), COOKIE(357), COOKED_BEEF(364),
    POTION(373), BLAZE_POWDER(377), MAGMA_CREAM(378), EMERALD(388), SKULL_ITEM(397), REDSTONE_COMPARATOR(404);

    private final int id;

    Material(int id) { this.id = id; }

    @Deprecated
    public int getId() { return id; }

    @Deprecated
    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }

    /**
     * Accepts any letter case and throws on a null name, unlike Bukkit's getMaterial(String),
     * which needs the exact constant name and gives null for null.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
