/*
 * Runs the plug-in in setup mode and checks the /bw admin commands: the help text shown to a
 * player and to the console, the positions written into config.yml as "world;x;y;z" strings, and
 * teleporting. setup() starts with Setup=true, makes Admin an operator and then joins Admin and
 * Guest. This lets each test check that the whitelist keeps Guest out.
 */
package ru.DorveNor.bedwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Location;
import org.junit.Test;

public class SetupTest extends ServerTest {

    private void setup() throws Exception {
        start("Setup=true");
        // Admin is made operator before joining; Guest, who is not, is refused while the whitelist
        // is on.
        run("op Admin", "join Admin", "join Guest");
    }

    @Test
    public void helpForPlayerAndConsoleAndWhitelistStaysOn() throws Exception {
        setup();
        assertTrue(server.isWhitelist());
        assertNull(player("Guest"));
        run("Admin /bw", "Admin /bw setspawn");
        List<String> chat = seen("Admin", "chat");
        // Both /bw and /bw setspawn without a name print the help. The block is eleven lines, so
        // the second copy starts 11 lines from the end and the setbed line is its second-to-last.
        assertEquals(chat.toString(), 2, java.util.Collections.frequency(chat, "Доступные команды BEDWARS:"));
        assertEquals("Доступные команды BEDWARS:", chat.get(chat.size() - 11));
        assertEquals("/bw setbed Red/Blue/Green/Yellow - Точка спавна кроватей.", chat.get(chat.size() - 2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Console output is captured by replacing the server's print stream before the console
        // commands run.
        server.out = new PrintStream(out, true, "UTF-8");
        run("console /bw", "console /bw setspawn Lobby");
        String text = out.toString("UTF-8");
        assertTrue(text, text.startsWith("[console] Доступные команды BEDWARS:"));
        // Eleven lines is the help alone, so setspawn with a name writes nothing to the console.
        assertEquals(11, text.split("\n").length);
        // Run from the console, setspawn Lobby still saves a position: world;0.5;100.0;0.5.
        assertEquals("world;0.5;100.0;0.5", config("Spawns.Lobby"));
    }

    @Test
    public void positionsAreWrittenToConfig() throws Exception {
        setup();
        player("Admin").teleport(new Location(server.getWorld("world"), 10.7, 70, -3.25, 90f, 45f));
        run("Admin /bw setspawn Red", "Admin /bw setspawn Blue yes", "Admin /bw setbed Red", "Admin /bw setitem Gold");
        // setspawn keeps exact coordinates, and an extra argument adds pitch then yaw (45, 90).
        // setbed appends the block coordinates, floored (-3.25 becomes -4), after the two entries
        // already present. setitem appends to Items.Gold the same way.
        assertEquals("world;10.7;70.0;-3.25", config("Spawns.Red"));
        assertEquals("world;10.7;70.0;-3.25;45.0;90.0", config("Spawns.Blue"));
        assertEquals("[world;44.0;64.0;0.0, world;45.0;64.0;0.0, world;10.0;70.0;-4.0]", config("Bed.Red"));
        assertEquals("[world;0.5;64.0;0.5, world;10.7;70.0;-3.25]", config("Items.Gold"));
        assertTrue(seen("Admin", "chat").containsAll(java.util.Arrays.asList("Точка Red установленна",
                "Точка кровати команды Red установленна", "Точка спавна Gold установленна")));
    }

    @Test
    public void tpTeleportsThePlayer() throws Exception {
        setup();
        // tp takes a world name and x y z.
        run("Admin /bw tp world 5 80 -7");
        Location at = player("Admin").getLocation();
        assertEquals("world 5.0 80.0 -7.0", at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ());
        assertTrue(seen("Admin", "chat").contains("Телепортация на world"));
    }
}
