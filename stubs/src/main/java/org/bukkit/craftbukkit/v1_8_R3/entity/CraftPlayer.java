// Stand-in for an online player: what the plug-in sets on it is kept, and what the player sees is recorded and printed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

import net.minecraft.server.v1_8_R3.EntityPlayer;

public class CraftPlayer extends CraftEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle = new EntityPlayer(this);
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    public final List<String> received = new ArrayList<>();
    public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    public final Set<String> hidden = new HashSet<>();
    private String displayName;
    private double health = 20;
    private int food = 20, level;
    private float exp, flySpeed = 0.1f;
    private boolean allowFlight, flying;
    private CraftInventoryView view;
    private Scoreboard scoreboard;

    public CraftPlayer(CraftServer server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = displayName = name;
    }

    public EntityPlayer getHandle() { return handle; }

    public void see(String kind, String text) {
        received.add(kind + ": " + text);
        server.print("[" + name + "] " + kind + ": " + text);
    }

    public List<String> received(String kind) {
        List<String> texts = new ArrayList<>();
        for (String line : received) if (line.startsWith(kind + ": ")) texts.add(ChatColor.stripColor(line.substring(kind.length() + 2)));
        return texts;
    }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) { see("chat", message); }

    /**
     * Ops pass every check here and other players pass only what grants lists, whereas Bukkit also
     * applies each permission's declared default, so a default-true node passes for everyone and a
     * default-false one fails even for ops.
     */
    @Override
    public boolean hasPermission(String permission) {
        return server.ops.contains(name) || server.grants.getOrDefault(name, new HashSet<>()).contains(permission);
    }

    @Override
    public boolean isOnline() { return server.getPlayer(name) == this; }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) { see("plugin message", server.decodePluginMessage(channel, message)); }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public void setDisplayName(String name) { displayName = name == null ? this.name : name; }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public double getHealth() { return health; }

    /**
     * The upper bound is a fixed 20 here, while Bukkit checks against the entity's own maximum
     * health.
     */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > 20) throw new IllegalArgumentException("Health must be between 0 and 20(" + health + ")");
        this.health = health;
    }

    /**
     * Always replaces and returns true here, while Bukkit's addPotionEffect without force returns
     * false and keeps the old effect when one of that type is already active.
     */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    @Override
    public CraftInventoryPlayer getInventory() { return inventory; }

    @Override
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItemInHand();
        return item != null ? item : new ItemStack(Material.AIR);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = new CraftInventoryView(this, inventory);
        see("inventory", "opened \"" + inventory.getTitle() + "\"");
        return view;
    }

    /**
     * Gives null here when nothing was opened or after closeInventory, and neither opening nor
     * closing calls an inventory event, whereas Bukkit always returns a view and calls
     * InventoryOpenEvent and InventoryCloseEvent.
     */
    @Override
    public InventoryView getOpenInventory() { return view; }

    @Override
    public void closeInventory() { view = null; }

    @Override
    public int getLevel() { return level; }

    @Override
    public void setLevel(int level) { this.level = level; }

    @Override
    public float getExp() { return exp; }

    @Override
    public void setExp(float exp) { this.exp = exp; }

    @Override
    public int getFoodLevel() { return food; }

    @Override
    public void setFoodLevel(int value) { food = value; }

    public boolean getAllowFlight() { return allowFlight; }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) flying = false;
    }

    @Override
    public boolean isFlying() { return flying; }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    @Override
    public float getFlySpeed() { return flySpeed; }

    /**
     * Any value is stored here, whereas Bukkit rejects speeds outside -1 to 1.
     */
    @Override
    public void setFlySpeed(float value) { flySpeed = value; }

    @Override
    public void hidePlayer(Player player) { hidden.add(player.getName()); }

    @Override
    public void showPlayer(Player player) { hidden.remove(player.getName()); }

    @Override
    public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
}
