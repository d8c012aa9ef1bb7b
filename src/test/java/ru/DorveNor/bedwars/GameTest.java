/*
 * Drives full matches through scripted player commands and checks what players see, where they
 * stand, what they carry and what they earn. The game and mates helpers start an arena with a team
 * size of 1 or 2 and bring four players through the lobby. Each test then runs commands such as
 * hit, break, move, quit and wait (in seconds). It reads back chat, titles, action bars, economy
 * balances, world drops and plugin state. The last test also reads the stats table and steps the
 * server tick by tick to check the end timings.
 */
package ru.DorveNor.bedwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftScoreboard;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

/**
 * The game phase: start, spawners and coins, beds, deaths, spectators, team chest, win and end.
 * Players are named after the team they choose in the wool menu (slot 1 yellow, 3 green, 5 blue, 7 red).
 */
public class GameTest extends ServerTest {

    private static final String[] ALL = { "Red", "Blue", "Green", "Yellow" };

    /**
     * The three commands hold the slot-0 item, use it and click the given wool slot.
     */
    private static List<String> choose(String name, int slot) {
        return Arrays.asList("hold " + name + " 0", "use " + name, "click " + name + " " + slot);
    }

    /** Four players, one per team as named, in a PlayersInTeam=1 arena; the game is on afterwards. */
    private void game(String... beforeJoin) throws Exception {
        start("PlayersInTeam=1");
        // These commands run after the arena starts but before anyone joins, for example to set a
        // player's group.
        run(beforeJoin);
        List<String> lobby = new ArrayList<>();
        for (String name : ALL) lobby.add("join " + name);
        lobby.addAll(choose("Yellow", 1));
        lobby.addAll(choose("Green", 3));
        lobby.addAll(choose("Blue", 5));
        lobby.addAll(choose("Red", 7));
        // Gives the lobby six seconds to start the game.
        lobby.add("wait 6");
        run(lobby.toArray(new String[0]));
    }

    /** Teams of two: Red and Blue choose red, Green and Yellow choose nothing. */
    private void mates() throws Exception {
        start("PlayersInTeam=2");
        run("join Red", "join Blue", "join Green", "join Yellow");
        List<String> lobby = new ArrayList<>(choose("Red", 7));
        lobby.addAll(choose("Blue", 7));
        lobby.add("wait 62");
        run(lobby.toArray(new String[0]));
    }

    /** Blue breaks the red bed and kills Red, Green and Yellow leave: blue is the last team. */
    private void blueWins() {
        // Red has no bed when killed, so its team is removed; the two quits remove the remaining
        // other teams, and checkEnd ends the game with Blue as winner.
        run("break Blue 44 64 0", "hit Blue Red 20", "quit Green", "quit Yellow");
    }

    /**
     * Formats with Double.toString, so 64 prints as 64.0; assertAt builds the expected text the
     * same way, and 40.5, 64, 0.5 gives 40.5/64.0/0.5.
     */
    private String where(String name) {
        Location l = player(name).getLocation();
        return l.getX() + "/" + l.getY() + "/" + l.getZ();
    }

    private void assertAt(String name, double x, double y, double z) {
        assertEquals(name, x + "/" + y + "/" + z, where(name));
    }

    private boolean has(CraftPlayer player, Material type) {
        return count(player, type) > 0;
    }

    /**
     * Sums stack amounts over every slot, so 16 cookies split over several stacks still count as
     * 16.
     */
    private int count(CraftPlayer player, Material type) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) if (item != null && item.getType() == type) count += item.getAmount();
        return count;
    }

    /**
     * Counts dropped item entities, not the amounts inside them.
     */
    private List<CraftItem> drops(Material type) {
        List<CraftItem> found = new ArrayList<>();
        for (CraftItem item : server.getWorld("world").items) if (item.getItemStack().getType() == type) found.add(item);
        return found;
    }

    private Collection<?> teams() throws Exception {
        // Calls getTeams reflectively on the plugin object.
        return (Collection<?>) plugin.getClass().getMethod("getTeams").invoke(plugin);
    }

    private String last(String name, String kind) {
        List<String> seen = seen(name, kind);
        // The most recent message of that kind, or null when there is none.
        return seen.isEmpty() ? null : seen.get(seen.size() - 1);
    }

    @Test
    public void startPlacesChosenTeamsFirstAndGivesBoughtKits() throws Exception {
        start("PlayersInTeam=1");
        // Each player starts with 100 coins, and Yellow gets the ultra group; slot 4 opens the kit
        // menu, where each player clicks a kit before Red and Blue pick their colours.
        List<String> lobby = new ArrayList<>(Arrays.asList("money Red 100", "money Blue 100", "money Green 100", "money Yellow 100",
                "group Yellow ultra", "join Red", "join Blue", "join Green", "join Yellow", "hold Red 4", "use Red", "click Red 11",
                "hold Blue 4", "use Blue", "click Blue 23", "hold Green 4", "use Green", "click Green 20", "hold Yellow 4", "use Yellow", "click Yellow 43"));
        lobby.addAll(choose("Red", 7));
        lobby.addAll(choose("Blue", 5));
        lobby.add("wait 6");
        run(lobby.toArray(new String[0]));

        assertEquals("PLAYING", String.valueOf(plugin.getClass().getMethod("getState").invoke(plugin)));
        assertAt("Red", 40.5, 64, 0.5);
        assertAt("Blue", -39.5, 64, 0.5);
        Set<Double> rest = new HashSet<>(Arrays.asList(player("Green").getLocation().getZ(), player("Yellow").getLocation().getZ()));
        // Green and Yellow chose no team, so each may get either remaining spawn; comparing sets
        // accepts both orders.
        assertEquals(new HashSet<>(Arrays.asList(40.5, -39.5)), rest);
        assertEquals(0.5, player("Green").getLocation().getX(), 0);
        assertEquals(0.5, player("Yellow").getLocation().getX(), 0);
        assertTrue(has(player("Red"), Material.BOW) && has(player("Red"), Material.ARROW) && has(player("Red"), Material.WOOD_SWORD));
        assertFalse(has(player("Blue"), Material.BOW));
        // Red's kit cost 20 of its 100 coins.
        assertEquals(80, server.economy.getBalance("Red"), 0);
        assertEquals("the warrior kit is full chainmail", 1, count(player("Blue"), Material.CHAINMAIL_LEGGINGS));
        assertFalse(has(player("Blue"), Material.BOOK));
        assertEquals("the dodgeball kit has four snowballs", 4, count(player("Green"), Material.SNOW_BALL));
        assertEquals("the ultra kit has one regeneration and one damage potion", 2, count(player("Yellow"), Material.POTION));
        assertEquals(16, count(player("Yellow"), Material.COOKIE));
    }

    @Test
    public void unchosenPlayersFillTheSmallestTeamsAndMatesCannotHurtEachOther() throws Exception {
        mates();
        assertAt("Red", 40.5, 64, 0.5);
        assertAt("Blue", 40.5, 64, 0.5);
        Set<String> spawns = new HashSet<>(Arrays.asList("-39.5/64.0/0.5", "0.5/64.0/40.5", "0.5/64.0/-39.5"));
        assertTrue(where("Green"), spawns.contains(where("Green")));
        assertTrue(where("Yellow"), spawns.contains(where("Yellow")));
        assertNotEquals(where("Green"), where("Yellow"));
        // Four teams minus the one left empty leaves 3.
        assertEquals("the empty team is removed", 3, teams().size());

        // Red and Blue are mates, so the hit is cancelled and Blue keeps 20 health; Green's 5
        // damage brings Blue to 15.
        run("hit Red Blue 5");
        assertEquals(20, player("Blue").getHealth(), 0);
        run("hit Green Blue 5");
        assertEquals(15, player("Blue").getHealth(), 0);
    }

    @Test
    public void spawnersDropResourcesAndPickupsBecomeLevels() throws Exception {
        game();
        int bricks = drops(Material.CLAY_BRICK).size(), iron = drops(Material.IRON_INGOT).size(), gold = drops(Material.GOLD_INGOT).size();
        // Over 30 seconds, 4 brick points at one drop a second give 120. Iron every 10 seconds
        // gives 3 runs, and 6 ingots means 2 points. Gold every 30 seconds gives a single drop at
        // one point.
        run("wait 30");
        assertEquals(bricks + 120, drops(Material.CLAY_BRICK).size());
        assertEquals(iron + 6, drops(Material.IRON_INGOT).size());
        assertEquals(gold + 1, drops(Material.GOLD_INGOT).size());
        Set<String> points = new HashSet<>();
        for (CraftItem item : drops(Material.CLAY_BRICK)) points.add(item.getLocation().getX() + "/" + item.getLocation().getY() + "/" + item.getLocation().getZ());
        assertEquals(new HashSet<>(Arrays.asList("37.5/64.0/0.5", "-36.5/64.0/0.5", "0.5/64.0/37.5", "0.5/64.0/-36.5")), points);
        assertEquals(0.5, drops(Material.GOLD_INGOT).get(0).getLocation().getX(), 0);

        run("pickup Red CLAY_BRICK", "pickup Red IRON_INGOT", "pickup Red GOLD_INGOT");
        // Pickups pay 2, 25 and 60 coins, so 0 + 2 + 25 + 60 = 87, as the three action bar lines
        // show.
        assertEquals(87, player("Red").getLevel());
        assertEquals(Arrays.asList("Монеток: 0 (+2)", "Монеток: 2 (+25)", "Монеток: 27 (+60)"), seen("Red", "actionbar"));
        // One brick entity is gone from the ground, and none reached the inventory.
        assertEquals(bricks + 119, drops(Material.CLAY_BRICK).size());
        assertFalse(has(player("Red"), Material.CLAY_BRICK));
        run("wait 1");
        // The exp bar shows the level as a fraction of 5000, here 87 / 5000.
        assertEquals(87 / 5000f, player("Red").getExp(), 1e-6);
        player("Red").setExp(0);
        run("wait 2");
        assertEquals("the bar is set once a pickup, no task keeps setting it", 0, player("Red").getExp(), 0);
    }

    @Test
    public void pickupsStopAboveTheCapAndOtherItemsAreNoCoins() throws Exception {
        game();
        run("wait 1");
        CraftPlayer red = player("Red");
        red.setLevel(5000);
        // Level 5000 is still allowed, so the brick lands and makes it 5002; at 5002 the next
        // pickup is refused.
        run("pickup Red CLAY_BRICK");
        assertEquals("the check uses the level before the pickup", 5002, red.getLevel());
        int bricks = drops(Material.CLAY_BRICK).size();
        run("pickup Red CLAY_BRICK");
        assertEquals(5002, red.getLevel());
        assertEquals("Вы собрали максимальное количество монеток!", last("Red", "actionbar"));
        // A refused pickup leaves the brick on the ground.
        assertEquals(bricks, drops(Material.CLAY_BRICK).size());
        assertFalse(has(red, Material.CLAY_BRICK));

        red.setLevel(0);
        // Sandstone is not a resource, so it goes into the inventory and adds no coins.
        server.getWorld("world").dropItem(red.getLocation(), new ItemStack(Material.SANDSTONE));
        run("pickup Red SANDSTONE");
        assertEquals(0, red.getLevel());
        assertTrue(has(red, Material.SANDSTONE));
    }

    @Test
    public void breakingAnEnemyBedTakesItsRespawnAway() throws Exception {
        game();
        // The bed sits at 44 and 45 on the red side; Red's break of its own bed is refused, and
        // the block stays.
        run("setblock world 44 64 0 BED_BLOCK", "setblock world 45 64 0 BED_BLOCK", "break Red 44 64 0");
        assertEquals("ＢｅｄＷａｒｓ > Вы не можете сломать свою кровать!", last("Red", "chat"));
        assertEquals(Material.BED_BLOCK, server.getWorld("world").getBlockAt(44, 64, 0).getType());

        // Blue breaks the other half, and both halves go.
        run("break Blue 45 64 0");
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(44, 64, 0).getType());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(45, 64, 0).getType());
        assertTrue(seen("Green", "chat").contains("ＢｅｄＷａｒｓ > Игрок Blue сломал кровать команде Красных!"));
        for (String name : ALL) assertEquals("Красных остались без кровати благодаря Blue", last(name, "subtitle"));
        assertTrue(seen("Red", "chat").contains("ＢｅｄＷａｒｓ > Ваша кровать сломана. Вы больше не сможете возрадится!"));
        assertFalse(seen("Blue", "chat").contains("ＢｅｄＷａｒｓ > Ваша кровать сломана. Вы больше не сможете возрадится!"));
        assertEquals(5, server.economy.getBalance("Blue"), 0);

        // Red dies without a bed and becomes a spectator with the compass in slot 0; its team is
        // dropped, leaving 3.
        run("hit Blue Red 20", "wait 1");
        assertTrue(seen("Green", "chat").contains("ＢｅｄＷａｒｓ > Команда Красных выбыла из игры!"));
        assertTrue(player("Red").isFlying());
        assertEquals(Material.COMPASS, player("Red").getInventory().getItem(0).getType());
        assertEquals(3, teams().size());
    }

    @Test
    public void onlyListedBlocksBreakAndSpectatorsBreakNothing() throws Exception {
        game();
        // In this arena sandstone is breakable and wool is not.
        run("setblock world 1 64 1 SANDSTONE", "setblock world 2 64 2 WOOL", "setblock world 3 64 3 SANDSTONE",
                "break Blue 1 64 1", "break Blue 2 64 2");
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(1, 64, 1).getType());
        assertEquals(Material.WOOL, server.getWorld("world").getBlockAt(2, 64, 2).getType());

        // Once Red is a spectator, neither its sandstone break nor its break of Green's bed at 0
        // 64 44 goes through.
        run("break Blue 44 64 0", "hit Blue Red 20", "wait 1", "break Red 3 64 3", "break Red 0 64 44");
        assertEquals(Material.SANDSTONE, server.getWorld("world").getBlockAt(3, 64, 3).getType());
        assertFalse("a spectator breaks no bed", seen("Green", "chat").contains("ＢｅｄＷａｒｓ > Ваша кровать сломана. Вы больше не сможете возрадится!"));
    }

    @Test
    public void killIsCountedAndRewardedWithTheGroupMultiplier() throws Exception {
        game("group Blue vip");
        // Blue's vip group doubles the 2-coin kill reward to 4; Red still has its bed, so it
        // respawns at the red spawn with 20 health and keeps playing.
        run("move Red 30 64 5", "hit Blue Red 20", "wait 1");
        assertTrue(seen("Green", "chat").contains("ＢｅｄＷａｒｓ > Игрок Red был убит игроком Blue!"));
        assertEquals(4, server.economy.getBalance("Blue"), 0);
        assertEquals("+4 Монеток! (2x множитель)", last("Blue", "chat"));
        assertTrue(((CraftScoreboard) player("Blue").getScoreboard()).sidebar().contains("Убийств: 1"));
        assertAt("Red", 40.5, 64, 0.5);
        assertEquals(20, player("Red").getHealth(), 0);
        assertFalse(player("Red").isFlying());
    }

    @Test
    public void voidFallIsADeathWithoutKillerAndLightHitsOnlyHurt() throws Exception {
        game();
        run("hit Blue Red 5");
        assertEquals(15, player("Red").getHealth(), 0);
        // Y 0 already counts as void, so Red dies without a killer and nobody is paid.
        run("move Red 40 0 0", "wait 1");
        assertEquals("ＢｅｄＷａｒｓ > Игрок Red погиб!", last("Green", "chat"));
        assertAt("Red", 40.5, 64, 0.5);
        assertEquals(20, player("Red").getHealth(), 0);
        assertEquals(0, server.economy.getBalance("Blue"), 0);
        assertTrue(((CraftScoreboard) player("Blue").getScoreboard()).sidebar().contains("Убийств: 0"));
    }

    @Test
    public void spectatorToolsTeleportSetTheViewAndLeave() throws Exception {
        game();
        player("Blue").getInventory().setItem(0, new ItemStack(Material.COMPASS));
        // Blue is still playing, so using a compass opens nothing.
        run("hold Blue 0", "use Blue");
        assertNull("a player in the game gets no teleporter", player("Blue").getOpenInventory());

        // Red and Green lose their beds and die, which leaves them spectators; the teleporter then
        // lists only Blue and Yellow.
        run("break Blue 44 64 0", "hit Blue Red 20", "break Blue 0 64 44", "hit Blue Green 20", "wait 1", "hold Red 0", "use Red");
        assertEquals("opened \"Телепортатор\"", last("Red", "inventory"));
        Inventory menu = player("Red").getOpenInventory().getTopInventory();
        List<String> heads = new ArrayList<>();
        int yellow = -1;
        for (int i = 0; i < menu.getSize(); i++) {
            if (menu.getItem(i) == null) continue;
            // substring(2) drops the colour code in front of the name.
            String name = menu.getItem(i).getItemMeta().getDisplayName().substring(2);
            heads.add(name);
            if (name.equals("Yellow")) yellow = i;
        }
        assertEquals(new HashSet<>(Arrays.asList("Blue", "Yellow")), new HashSet<>(heads));
        run("click Red " + yellow);
        // Red lands on Yellow, who stands at the yellow spawn.
        assertAt("Red", 0.5, 64, -39.5);

        run("hold Red 4", "use Red", "click Red 2");
        assertEquals("opened \"Настройка смотрящих\"", last("Red", "inventory"));
        assertTrue(player("Red").effects.containsKey(PotionEffectType.NIGHT_VISION));
        run("click Red 2");
        assertFalse(player("Red").effects.containsKey(PotionEffectType.NIGHT_VISION));
        run("click Red 6");
        assertEquals(0.2f, player("Red").getFlySpeed(), 1e-6);
        run("click Red 6");
        assertEquals(0.1f, player("Red").getFlySpeed(), 1e-6);
        // Spectators start hidden from each other: the first click shows Green and the second
        // hides Green again. Blue, still playing, does not see Red.
        run("click Red 4");
        assertFalse(player("Red").hidden.contains("Green"));
        run("click Red 4");
        assertTrue(player("Red").hidden.contains("Green"));
        assertTrue(player("Blue").hidden.contains("Red"));

        // A spectator's hit is cancelled.
        run("hit Red Blue 20");
        assertEquals(20, player("Blue").getHealth(), 0);
        // Slot 8 holds the item that sends a spectator to a lobby.
        run("hold Red 8", "use Red");
        assertEquals("BungeeCord Connect lobby1", last("Red", "plugin message"));
    }

    @Test
    public void enderChestOpensTheChestSharedByMates() throws Exception {
        mates();
        // Red and Blue share a team, so they get the same 27-slot chest object; Green gets a
        // different one.
        run("setblock world 5 64 5 ENDER_CHEST", "use Red 5 64 5", "use Blue 5 64 5", "use Green 5 64 5");
        assertEquals("opened \"Сундук команды Красных\"", last("Red", "inventory"));
        assertEquals(27, player("Red").getOpenInventory().getTopInventory().getSize());
        assertSame(player("Red").getOpenInventory().getTopInventory(), player("Blue").getOpenInventory().getTopInventory());
        assertNotSame(player("Red").getOpenInventory().getTopInventory(), player("Green").getOpenInventory().getTopInventory());
    }

    @Test
    public void lastTeamLeftWinsWithRewardAndTopKillers() throws Exception {
        game();
        // Kills: Green 1 (Yellow), Blue 2 (Yellow and Red). Yellow respawns, while Red is bedless
        // and becomes a spectator. Green's quit drops green, and Red's quit drops nothing more.
        run("hit Green Yellow 20", "hit Blue Yellow 20", "break Blue 44 64 0", "hit Blue Red 20", "wait 1", "quit Green", "quit Red");
        assertEquals("a team left by a spectator is not removed twice", 1,
                seen("Blue", "chat").stream().filter(s -> s.contains("Команда Красных выбыла")).count());
        assertEquals(2, teams().size());
        assertFalse(seen("Blue", "chat").stream().anyMatch(s -> s.contains("победила")));

        // Yellow's quit leaves blue alone, so Blue wins.
        run("quit Yellow");
        List<String> chat = seen("Blue", "chat");
        assertTrue(chat.contains("ＢｅｄＷａｒｓ > Команда Жёлтых выбыла из игры!"));
        int win = chat.indexOf("ＢｅｄＷａｒｓ > Команда Синих победила!");
        assertTrue(chat.toString(), win >= 0);
        assertEquals(Arrays.asList("ＢｅｄＷａｒｓ > Лучшие убийцы:", "1. Blue - 2", "2. Green - 1"), chat.subList(chat.indexOf("ＢｅｄＷａｒｓ > Лучшие убийцы:"), chat.indexOf("ＢｅｄＷａｒｓ > Лучшие убийцы:") + 3));
        assertEquals("Победа Синих!", last("Blue", "title"));
        // Blue earns 2 + 2 for two kills, 5 for the bed and 10 for the win, 19 in all.
        assertEquals(2 + 2 + 5 + 10, server.economy.getBalance("Blue"), 0);
        assertEquals("END", String.valueOf(plugin.getClass().getMethod("getState").invoke(plugin)));
    }

    /**
     * Opens a new connection to the stats database on each call; callers close it.
     */
    private static Connection db() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/bedwars", "bedwars", "bedwars");
    }

    /**
     * Returns Games, Kills, Wins and Beds for one name as comma-separated text, or null when there
     * is no row.
     */
    private static String row(String name) throws SQLException {
        try (Connection c = db(); PreparedStatement s = c.prepareStatement("SELECT Games, Kills, Wins, Beds FROM BedWars WHERE Name = ?")) {
            s.setString(1, name);
            ResultSet r = s.executeQuery();
            return r.next() ? r.getInt(1) + "," + r.getInt(2) + "," + r.getInt(3) + "," + r.getInt(4) : null;
        }
    }

    @Test
    public void endRefusesLoginsSavesStatsAndStopsTheServer() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Clears earlier rows for the four names; any SQLException, such as one for a missing
            // table, is ignored.
            s.executeUpdate("DELETE FROM BedWars WHERE Name IN ('Red', 'Blue', 'Green', 'Yellow')");
        } catch (SQLException noTableYet) {
        }
        game();
        blueWins();
        // The ping text changes once the game is over; substring(2) skips its colour code.
        assertEquals("Перезагрузка", server.ping().getMotd().substring(2));
        run("join Late");
        assertNull(player("Late"));
        // After one game Blue has 1 game, 1 kill, 1 win and 1 bed, while the losers have only the
        // game.
        assertEquals("1,1,1,1", row("Blue"));
        assertEquals("1,0,0,0", row("Red"));
        assertEquals("1,0,0,0", row("Green"));

        // The redirect comes exactly 200 ticks after the end, and the shutdown 100 ticks later, at
        // 300.
        server.tick(199);
        assertNull(last("Blue", "plugin message"));
        server.tick(1);
        assertTrue(last("Blue", "plugin message").startsWith("BungeeCord Connect lobby"));
        assertNotNull(last("Red", "plugin message"));
        server.tick(99);
        assertFalse(server.isStopped());
        server.tick(1);
        assertTrue(server.isStopped());

        // Starting again plays another full game against the same table, so each of Blue's counts
        // goes from 1 to 2.
        game();
        blueWins();
        assertEquals("a second game adds to the totals", "2,2,2,2", row("Blue"));
        assertEquals("2,0,0,0", row("Red"));
    }
}
