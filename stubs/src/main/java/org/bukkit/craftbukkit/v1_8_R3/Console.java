// Stand-in for the server's console start: loads every jar in plugins/, then plays one typed player action a line.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftVillager;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {
    private final CraftServer server;
    private final CommandSender console;

    public Console(CraftServer server) {
        this.server = server;
        this.console = new CommandSender() {
            public void sendMessage(String message) { server.print("[console] " + message); }
            public String getName() { return "CONSOLE"; }
            public boolean hasPermission(String name) { return true; }
        };
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "."), System.out);
        File[] jars = new File(server.root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.loadPlugin(jar);
        server.enablePlugins();
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        server.print("[server] ready; type actions, one a line (stop to end)");
        for (String line; !server.isStopped() && (line = in.readLine()) != null; ) {
            try {
                console.run(line.trim());
            } catch (RuntimeException e) {
                server.print("[server] " + e);
            }
        }
        server.shutdown();
    }

    public void run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] w = line.split(" +");
        CraftPlayer p = w.length > 1 ? server.getPlayer(w[1]) : null;
        switch (w[0]) {
            case "join": server.join(w[1]); return;
            case "quit": server.quit(p); return;
            case "op": server.ops.add(w[1]); return;
            case "perm": server.grants.computeIfAbsent(w[1], k -> new HashSet<>()).add(w[2]); return;
            case "group":
                server.permissions.getUser(w[1]).addGroup(server.permissions.getGroup(w[2]));
                if (w.length > 3) server.permissions.getGroup(w[2]).setPrefix(w[3], null);
                return;
            case "money":
                if (w.length > 2) server.economy.set(w[1], Double.parseDouble(w[2]));
                server.print("[" + w[1] + "] balance: " + server.economy.getBalance(w[1]));
                return;
            case "hold": p.getInventory().setHeldItemSlot(Integer.parseInt(w[2])); return;
            case "use": use(p, w.length > 4 ? block(p, w, 2) : null); return;
            case "click": click(p, Integer.parseInt(w[2])); return;
            case "npc": server.getPluginManager().callEvent(new PlayerInteractEntityEvent(p, new CraftVillager(p.getLocation()))); return;
            case "pickup": pickup(p, Material.valueOf(w[2])); return;
            case "hit": hit(p, server.getPlayer(w[2]), Double.parseDouble(w[3])); return;
            case "move": move(p, new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))); return;
            case "break": breakBlock(p, block(p, w, 2)); return;
            case "place": place(p, block(p, w, 2)); return;
            case "setblock": server.getWorld(w[1]).getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])).setType(Material.valueOf(w[5])); return;
            case "wait": server.tick((int) (Double.parseDouble(w[1]) * 20)); return;
            case "ping":
                ServerListPingEvent ping = server.ping();
                server.print("[ping] " + ping.getMotd() + " (" + ping.getNumPlayers() + "/" + ping.getMaxPlayers() + ")");
                return;
            case "show": show(p); return;
            case "stop": server.shutdown(); return;
            case "console": server.dispatchCommand(console, line.substring(line.indexOf('/') + 1)); return;
        }
        p = server.getPlayer(w[0]);
        if (p != null && w.length > 1 && w[1].startsWith("/")) server.dispatchCommand(p, line.substring(line.indexOf('/') + 1));
        else server.print("[server] unknown action or player: " + line);
    }

    private Block block(CraftPlayer p, String[] w, int at) {
        return p.getWorld().getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    public void use(CraftPlayer p, Block block) {
        ItemStack item = p.getInventory().getItemInHand();
        server.getPluginManager().callEvent(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, item, block));
    }

    public void click(CraftPlayer p, int rawSlot) {
        if (p.getOpenInventory() == null) {
            server.print("[" + p.getName() + "] no inventory is open");
            return;
        }
        server.getPluginManager().callEvent(new InventoryClickEvent(p.getOpenInventory(), rawSlot));
    }

    public void pickup(CraftPlayer p, Material type) {
        for (CraftItem item : new ArrayList<>(((CraftWorld) p.getWorld()).items)) {
            if (item.getItemStack().getType() != type) continue;
            PlayerPickupItemEvent event = new PlayerPickupItemEvent(p, item);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                item.remove();
                p.getInventory().addItem(item.getItemStack());
            }
            return;
        }
        server.print("[" + p.getName() + "] no " + type + " on the ground");
    }

    public void hit(CraftPlayer attacker, CraftPlayer victim, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, damage);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        if (victim.getHealth() - event.getFinalDamage() > 0) {
            victim.setHealth(victim.getHealth() - event.getFinalDamage());
        } else {
            // A death here fires no PlayerDeathEvent and drops nothing: the inventory is cleared
            // and health is set back to 20 in place, unlike the server, which calls
            // PlayerDeathEvent and drops the inventory unless it is kept.
            server.print("[" + victim.getName() + "] died");
            victim.getInventory().clear();
            victim.setHealth(20);
        }
    }

    public void move(CraftPlayer p, Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(p, p.getLocation(), to);
        int teleports = p.teleports;
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && p.teleports == teleports) p.teleport(event.getTo());
    }

    public void breakBlock(CraftPlayer p, Block block) {
        if (!done(new BlockBreakEvent(block, p))) return;
        block.setType(Material.AIR);
    }

    public void place(CraftPlayer p, Block block) {
        ItemStack item = p.getInventory().getItemInHand();
        if (item == null) return;
        Material before = block.getType();
        block.setType(item.getType());
        if (!done(new BlockPlaceEvent(block, p))) {
            block.setType(before);
            return;
        }
        item.setAmount(item.getAmount() - 1);
        if (item.getAmount() == 0) p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
    }

    private boolean done(Cancellable event) {
        server.getPluginManager().callEvent((org.bukkit.event.Event) event);
        if (event.isCancelled()) server.print("[server] " + ((org.bukkit.event.Event) event).getEventName() + " cancelled");
        return !event.isCancelled();
    }

    public void show(CraftPlayer p) {
        List<String> out = new ArrayList<>();
        Location l = p.getLocation();
        out.add("location " + l + " yaw " + l.getYaw() + " pitch " + l.getPitch());
        out.add("health " + p.getHealth() + ", food " + p.getFoodLevel() + ", level " + p.getLevel() + ", exp " + p.getExp());
        PlayerInventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) if (inv.getItem(i) != null) out.add("slot " + i + ": " + inv.getItem(i));
        out.add("armour " + Arrays.toString(inv.getArmorContents()));
        if (p.getOpenInventory() != null) {
            out.add("open \"" + p.getOpenInventory().getTitle() + "\"");
            org.bukkit.inventory.Inventory top = p.getOpenInventory().getTopInventory();
            for (int i = 0; i < top.getSize(); i++) if (top.getItem(i) != null) out.add("  " + i + ": " + describe(top.getItem(i)));
        }
        for (String line : ((CraftScoreboard) p.getScoreboard()).sidebar()) out.add("sidebar | " + line);
        out.add("effects " + p.effects.keySet().stream().map(t -> t.getName()).reduce((a, b) -> a + " " + b).orElse("none")
                + ", flying " + p.isFlying() + " (speed " + p.getFlySpeed() + "), hidden " + p.hidden);
        for (String line : out) server.print("[" + p.getName() + "] " + line);
    }

    private String describe(ItemStack item) {
        List<String> lore = item.getItemMeta().getLore();
        return item + (lore == null || lore.isEmpty() ? "" : " " + ChatColor.stripColor(String.join(" | ", lore)));
    }
}
