/*
 * Drives the plug-in's waiting lobby through console actions and checks what players see
 * afterwards: chat lines, hotbar items, opened menus, sidebar lines, titles, balances and plugin
 * messages. Each test calls start() first, which boots a fresh server with the shipped config. It
 * then feeds action strings such as "join Alice", "hold Alice 4", "use Alice" or "wait 1" in
 * order, and each action works on the state the earlier ones left. The expected values assume four
 * teams of two, eight places in all. The helpers read back a player's latest message of a kind, an
 * item's plain name or a balance.
 */
package ru.DorveNor.bedwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftScoreboard;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class LobbyTest extends ServerTest {

    /**
     * Prefix the plug-in puts before its own chat messages; expected lines are built as P plus the
     * text, so a change to it breaks every such assertion.
     */
    private static final String P = "ＢｅｄＷａｒｓ > ";

    /**
     * Colour codes are stripped so menu titles compare as plain text; an empty slot makes
     * getItemMeta throw, so the test errors instead of reporting a mismatch.
     */
    private String name(ItemStack item) {
        return ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    /**
     * Gives the newest entry of that kind; if nothing of that kind was received yet, get(-1)
     * throws IndexOutOfBoundsException.
     */
    private String last(String player, String kind) {
        List<String> texts = seen(player, kind);
        return texts.get(texts.size() - 1);
    }

    /**
     * Balances are read by player name, so they stay readable after the player quits, which
     * kitRefundedOnSecondEmeraldClickAndOnLeave relies on.
     */
    private double balance(String player) {
        return server.economy.getBalance(player);
    }

    @Test
    public void enableOpensLobbyAndPingShowsWaiting() throws Exception {
        start();
        // Without Setup=true the whitelist is off, so ordinary players can join, unlike in
        // SetupTest.
        assertFalse(server.isWhitelist());
        // getTeams is called by reflection on plugin.getClass(), which reaches the class as the
        // server loaded it, as statics() does in ServerTest.
        assertEquals(4, ((Collection<?>) plugin.getClass().getMethod("getTeams").invoke(plugin)).size());
        run("join Alice");
        assertNotNull(player("Alice"));
        // The server-list entry advertises the lobby state in the MOTD and the arena size, 8, as
        // its maximum.
        ServerListPingEvent ping = server.ping();
        assertEquals("§2Ожидание", ping.getMotd());
        assertEquals(8, ping.getMaxPlayers());
    }

    @Test
    public void joinGivesPrefixMessageLobbyItemsAndSidebarQuitIsAnnounced() throws Exception {
        start();
        // The group is set before Alice joins, because her join announcement already carries the
        // prefix; wait 1 advances time before the sidebar is read.
        run("group Alice vip &6[VIP]", "join Alice", "join Bob", "wait 1");
        CraftPlayer alice = player("Alice");
        assertEquals("§6[VIP]Alice", alice.getDisplayName());
        // The recorded line has no colour codes, unlike the display name above, and the count is
        // taken after the join: Alice is first, so (1/8).
        assertTrue(seen("Alice", "chat").contains(P + "[VIP]Alice присоединился к игре (1/8)."));
        assertEquals(100, alice.getLocation().getY(), 0);
        // Lobby hotbar: team wool in slot 0, kit emerald in 4, lobby-exit magma cream in 8; other
        // tests hold these slots by number.
        assertEquals(Material.WOOL, alice.getInventory().getItem(0).getType());
        assertEquals(Material.EMERALD, alice.getInventory().getItem(4).getType());
        assertEquals("Покупка наборов (ПКМ)", name(alice.getInventory().getItem(4)));
        assertEquals(Material.MAGMA_CREAM, alice.getInventory().getItem(8).getType());
        assertEquals("Выход в Lobby (ПКМ)", name(alice.getInventory().getItem(8)));
        List<String> sidebar = ((CraftScoreboard) alice.getScoreboard()).sidebar();
        assertTrue(sidebar.toString(), sidebar.contains("Игроков: 2/8") && sidebar.contains("Карта: Острова"));
        run("quit Bob");
        // The count falls back to 1/8; the quit line has no closing full stop, unlike the join
        // line.
        assertEquals(P + "Bob покинул игру (1/8)", last("Alice", "chat"));
    }

    @Test
    public void lobbyRefusesFullArenaDamageBuildingAndVoid() throws Exception {
        start();
        // Nine joins against eight places: the ninth, I, is refused, so no player of that name
        // exists.
        run("join A", "join B", "join C", "join D", "join E", "join F", "join G", "join H", "join I");
        assertNull(player("I"));
        // Each action must be cancelled in the lobby: A hitting B for 5, breaking a set block, and
        // placing the held wool (slot 0) on top of it.
        run("hit A B 5", "setblock world 3 64 3 SANDSTONE", "break A 3 64 3", "hold A 0", "place A 3 65 3");
        assertEquals(20, player("B").getHealth(), 0);
        assertEquals(Material.SANDSTONE, server.getWorld("world").getBlockAt(3, 64, 3).getType());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(3, 65, 3).getType());
        // The stack still holds one wool, so the cancelled place did not use it up.
        assertEquals(1, player("A").getInventory().getItem(0).getAmount());
        // Health is lowered first so the void fall can be seen to restore it: falling below y 0
        // returns A to y 100 with health 20.
        player("A").setHealth(5);
        run("move A 5 -1 5");
        assertEquals(100, player("A").getLocation().getY(), 0);
        assertEquals(20, player("A").getHealth(), 0);
    }

    @Test
    public void leaveAndMagmaCreamConnectToLobbiesInTurn() throws Exception {
        start();
        // Alice is still present after /leave here, so the magma cream use also comes from her;
        // the three requests yield lobby1, lobby2, lobby1.
        run("join Alice", "join Bob", "Alice /leave", "hold Alice 8", "use Alice", "Bob /leave");
        assertEquals("[BungeeCord Connect lobby1, BungeeCord Connect lobby2]", seen("Alice", "plugin message").toString());
        // The teleport notice must be Alice's third chat line, after the two join announcements.
        assertEquals("Происходит телепортация на сервер lobby1!", seen("Alice", "chat").get(2));
        assertEquals("[BungeeCord Connect lobby1]", seen("Bob", "plugin message").toString());
    }

    @Test
    public void teamMenuCountsChoosesRefusesFullTeamAndRecoloursWool() throws Exception {
        start();
        run("join Alice", "join Bob", "join Carol", "hold Alice 0", "use Alice");
        assertEquals("opened \"Выбор команды\"", last("Alice", "inventory"));
        // Slot 1 of the team menu is the yellow team, named with members over capacity.
        assertEquals("Жёлтые (0/2)", name(player("Alice").getOpenInventory().getTopInventory().getItem(1)));
        // Bob also picks yellow, filling both of its places before Carol tries.
        run("click Alice 1", "hold Bob 0", "use Bob", "click Bob 1");
        assertEquals(P + "Вы выбрали команду Жёлтых", last("Alice", "chat"));
        assertNull(player("Alice").getOpenInventory());
        assertEquals(Material.WOOL, player("Alice").getInventory().getItem(0).getType());
        // Choosing re-dyes the slot-0 wool: data value 4 is yellow wool in 1.8.
        assertEquals(4, player("Alice").getInventory().getItem(0).getDurability());
        run("hold Carol 0", "use Carol");
        ItemStack yellow = player("Carol").getOpenInventory().getTopInventory().getItem(1);
        assertEquals("Жёлтые (2/2)", name(yellow));
        // The lore lists the team's current members by name.
        assertTrue(yellow.getItemMeta().getLore().containsAll(java.util.Arrays.asList("Alice", "Bob")));
        assertEquals("Красные (0/2)", name(player("Carol").getOpenInventory().getTopInventory().getItem(7)));
        run("click Carol 1");
        assertEquals(P + "В данной команде нет мест.", last("Carol", "chat"));
        // After the refusal Carol's wool keeps data 0, white, so she got no team colour.
        assertEquals(0, player("Carol").getInventory().getItem(0).getDurability());
        // Bob quitting frees a yellow place; Carol's menu stayed open after the refusal, so she
        // clicks again without reopening it.
        run("quit Bob", "click Carol 1");
        assertEquals(P + "Вы выбрали команду Жёлтых", last("Carol", "chat"));
    }

    @Test
    public void kitShopChecksBalanceAndDonateTier() throws Exception {
        start();
        // Balances and Dave's permission are set before anyone joins; Carol later unlocks VIP by
        // group, Dave unlocks Premium by permission.
        run("money Alice 100", "money Bob 10", "money Carol 100", "money Dave 100", "perm Dave bedwars.kit.premium");
        run("join Alice", "join Bob", "join Carol", "join Dave", "hold Alice 4", "use Alice");
        assertEquals("opened \"Покупка наборов\"", last("Alice", "inventory"));
        // Slot 49 shows the viewer's coins in its name.
        assertEquals("Монеток: 100", name(player("Alice").getOpenInventory().getTopInventory().getItem(49)));
        // Slot 11 is Лучник at 20 coins: 100 - 20 = 80, and a purchase closes the shop.
        run("click Alice 11");
        assertEquals(P + "Вы приобрели набор Лучник!", last("Alice", "chat"));
        assertEquals(80, balance("Alice"), 0);
        assertNull(player("Alice").getOpenInventory());
        // Bob's 10 coins are short of 20, so he is refused and keeps all 10.
        run("hold Bob 4", "use Bob", "click Bob 11");
        assertEquals(P + "Недостаточно монет.", last("Bob", "chat"));
        assertEquals(10, balance("Bob"), 0);
        // Slot 37 is the VIP kit at 50: refused without the vip group, then bought from the
        // still-open menu once the group is set, 100 - 50 = 50.
        run("hold Carol 4", "use Carol", "click Carol 37");
        assertEquals(P + "У вас недостаточно прав для данного набора!", last("Carol", "chat"));
        assertEquals(100, balance("Carol"), 0);
        run("group Carol vip", "click Carol 37");
        assertEquals(P + "Вы приобрели набор VIP!", last("Carol", "chat"));
        assertEquals(50, balance("Carol"), 0);
        // Slot 38 is Premium, also 50 here, unlocked by the bedwars.kit.premium permission rather
        // than a group.
        run("hold Dave 4", "use Dave", "click Dave 38");
        assertEquals(P + "Вы приобрели набор Premium!", last("Dave", "chat"));
        assertEquals(50, balance("Dave"), 0);
    }

    @Test
    public void kitRefundedOnSecondEmeraldClickAndOnLeave() throws Exception {
        start();
        // After a purchase, the next emerald use asks for confirmation instead of opening the
        // shop, and the 20 coins stay spent until the use after that.
        run("money Alice 100", "join Alice", "join Bob", "hold Alice 4", "use Alice", "click Alice 11", "use Alice");
        assertEquals(P + "Нажмите ещё раз, чтобы аннулировать покупку набора Лучник!", last("Alice", "chat"));
        assertEquals(80, balance("Alice"), 0);
        // The confirming use refunds 20 (80 to 100) and reopens the shop.
        run("use Alice");
        assertEquals(P + "Вам вернули деньги за набор Лучник!", last("Alice", "chat"));
        assertEquals(100, balance("Alice"), 0);
        assertEquals("Покупка наборов", player("Alice").getOpenInventory().getTitle());
        // Slot 12 costs 15 (100 to 85); quitting refunds the unused kit, bringing the balance back
        // to 100.
        run("click Alice 12");
        assertEquals(85, balance("Alice"), 0);
        run("quit Alice");
        assertEquals(100, balance("Alice"), 0);
    }

    /**
     * The player's level shows the seconds left and exp shows the fraction of 60 (60 gives 1, 30
     * gives 0.5). With eight places, four players start it at 60, five cut it to 30, seven to 15
     * and eight to 5.
     */
    @Test
    public void countdownStartsAtHalfAndShortensAt70And90And100Percent() throws Exception {
        start();
        run("join A", "join B", "join C", "wait 1");
        // Three players are fewer than the four needed, so no countdown runs and the level stays
        // 0.
        assertEquals(0, player("A").getLevel());
        run("join D", "wait 1");
        assertEquals(60, player("A").getLevel());
        assertEquals(1f, player("A").getExp(), 0);
        // A single title, 60, has been shown so far, with the subtitle beside it.
        assertEquals("[60]", seen("A", "title").toString());
        assertEquals("Приготовтесь к битве!", last("A", "subtitle"));
        run("wait 1");
        // One more second takes it from 60 to 59 on every player, D included.
        assertEquals(59, player("D").getLevel());
        run("join E", "wait 1");
        assertEquals(30, player("A").getLevel());
        assertEquals(0.5f, player("A").getExp(), 0);
        // Player E, who joins late, gets the shortened value as a title at once.
        assertEquals("30", last("E", "title"));
        run("join F", "join G", "wait 1");
        assertEquals(15, player("A").getLevel());
        run("join H", "wait 1");
        assertEquals(5, player("A").getLevel());
        assertEquals("5", last("H", "title"));
    }

    @Test
    public void countdownStopsBelowFourPlayers() throws Exception {
        start();
        run("join A", "join B", "join C", "join D", "wait 1", "quit D");
        // Dropping to three players announces too few and resets the level to 0; it stays 0 while
        // waiting, and a fourth join restarts at 60 rather than resuming.
        assertTrue(seen("A", "chat").toString(), seen("A", "chat").contains(P + "Недостаточно игроков для старта!"));
        assertEquals(0, player("A").getLevel());
        run("wait 2");
        assertEquals(0, player("A").getLevel());
        run("join D", "wait 1");
        assertEquals(60, player("A").getLevel());
    }
}
