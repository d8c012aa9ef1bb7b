/*
 * Checks the villager shop, the animated sidebar and its waiting lines, team name tags and the NMS
 * title and particle helpers. fourInGame() sets one player per team, so the four joins fill every
 * place. LobbyTest shows that a full arena cuts the countdown to 5 seconds, so wait 6 outlasts it
 * and those tests run inside a match. The other tests stay in the lobby.
 */
package ru.DorveNor.bedwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftScoreboard;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Test;

public class ShopAndDisplayTest extends ServerTest {

    private void fourInGame() throws Exception {
        start("PlayersInTeam=1");
        run("join Alice", "join Bob", "join Carol", "join Dave", "wait 6");
    }

    @Test
    public void villagerShopSellsRecipesForLevels() throws Exception {
        fourInGame();
        CraftPlayer alice = player("Alice");
        // 0.05 seconds is one tick at 20 ticks per second; the shop is only expected to be open
        // after it.
        run("npc Alice", "wait 0.05");
        assertEquals("Магазин", alice.getOpenInventory().getTitle());
        assertEquals(Material.SANDSTONE, alice.getOpenInventory().getTopInventory().getItem(9).getType());
        run("click Alice 9");
        assertEquals("Блоки", alice.getOpenInventory().getTitle());
        run("click Alice 0");
        // With no levels the purchase is refused and nothing is put in slot 0.
        assertTrue(seen("Alice", "chat").contains("ＢｅｄＷａｒｓ > Недостаточно очков для покупки предмета!"));
        assertEquals(null, alice.getInventory().getItem(0));
        // Prices are paid in experience levels: 16 sandstone cost 4, taking 10 down to 6.
        alice.setLevel(10);
        run("click Alice 0");
        assertEquals(6, alice.getLevel());
        assertEquals(Material.SANDSTONE, alice.getInventory().getItem(0).getType());
        assertEquals(16, alice.getInventory().getItem(0).getAmount());
        assertEquals(null, alice.getInventory().getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    public void sidebarAnimatesTitleAndShowsWaitingLines() throws Exception {
        start();
        run("join Alice", "wait 1");
        List<String> frames = Files.readAllLines(Paths.get("src/main/resources/animation.txt"), StandardCharsets.UTF_8).subList(1, 11);
        CraftScoreboard board = (CraftScoreboard) player("Alice").getScoreboard();
        String first = board.getObjective(DisplaySlot.SIDEBAR).getDisplayName();
        // Three ticks move the title on by one frame; the modulo wraps from the last frame back to
        // the first.
        server.tick(3);
        String next = board.getObjective(DisplaySlot.SIDEBAR).getDisplayName();
        assertEquals(frames.get((frames.indexOf(first) + 1) % frames.size()), next);
        List<String> lines = board.sidebar();
        assertTrue(lines.toString(), lines.contains("Карта: Острова") && lines.contains("Игроков: 1/8") && lines.contains("Режим: 2x4"));
        // The waiting line gains one dot per second: the bare word is 8 characters, and after
        // three dots (11) it drops back to 8.
        String dots = lines.stream().filter(l -> l.startsWith("Ожидание")).findFirst().get();
        run("wait 1");
        assertEquals(dots.length() == 11 ? 8 : dots.length() + 1, board.sidebar().stream().filter(l -> l.startsWith("Ожидание")).findFirst().get().length());
    }

    @Test
    public void nameTagsShowTeamColourOverEveryPlayer() throws Exception {
        fourInGame();
        // Each viewer has its own scoreboard, and each board must tag every player, the viewer
        // included, with that player's team colour.
        for (Player viewer : server.getOnlinePlayers()) {
            for (Player other : server.getOnlinePlayers()) {
                String prefix = ((CraftScoreboard) viewer.getScoreboard()).getEntryTeam(other.getName()).getPrefix();
                assertEquals(teamColour(other) + "│\u2598 ", prefix);
            }
        }
    }

    /**
     * Infers the team from the spawn position: x > 1 red, x < 0 blue, otherwise z > 1 green, else
     * yellow. This holds only while players stand where they spawned.
     */
    private String teamColour(Player p) {
        double x = p.getLocation().getX(), z = p.getLocation().getZ();
        return x > 1 ? "§c" : x < 0 ? "§9" : z > 1 ? "§a" : "§e";
    }

    @Test
    public void nmsTitlesAndParticlesReachThePlayer() throws Exception {
        start();
        run("join Alice");
        // getNMS is reached through statics() and its methods are called reflectively, so the
        // calls go to the plug-in's classes as the server loaded them.
        Object nms = statics("Main", "getNMS");
        nms.getClass().getMethod("sendTitle", Player.class, int.class, int.class, int.class, String.class, String.class)
                .invoke(nms, player("Alice"), 0, 20, 0, "§aЗаголовок", "§eПодпись");
        nms.getClass().getMethod("sendParticles", World.class, String.class, float.class, float.class, float.class,
                float.class, float.class, float.class, float.class, int.class)
                .invoke(nms, server.getWorld("world"), "FLAME", 1f, 2f, 3f, 0f, 0f, 0f, 0f, 5);
        // The expected texts lack the § colour codes that were passed in.
        assertEquals("Заголовок", last(seen("Alice", "title")));
        assertEquals("Подпись", last(seen("Alice", "subtitle")));
        assertEquals("FLAME x5 at 1.0 2.0 3.0", last(seen("Alice", "particles")));
    }

    private String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
