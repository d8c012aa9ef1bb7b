/*
 * Boots a fresh server for each test in a JUnit temporary folder and gives subclasses a small
 * vocabulary over it. start() copies the shipped config.yml into plugins/BedWars, applying any
 * overrides. It then builds the server, loads the plug-in from target/classes, enables it and
 * wraps the server in a Console that run() feeds action strings to. The other helpers read back
 * what that produced: players by name, what a player received, the saved config and the plug-in's
 * static members. Call start() before any other helper, since they all use the fields it sets.
 */
package ru.DorveNor.bedwars;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.Console;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server in a fresh folder with the plug-in from target/classes, as the server loads it.
 */
public abstract class ServerTest {

    /**
     * A new root per test, so a config written by one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected CraftServer server;
    protected Console console;
    protected JavaPlugin plugin;

    /** Each setting is "path=yaml value" written over the shipped config.yml. */
    protected void start(String... settings) throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        config.loadFromString(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8));
        for (String setting : settings) {
            // Splitting with limit 2 keeps any '=' inside the value; the value is parsed as YAML,
            // so "PlayersInTeam=1" stores the integer 1 and "Setup=true" the boolean true.
            String[] pair = setting.split("=", 2);
            config.set(pair[0], new Yaml().load(pair[1]));
        }
        // Saved before the server is built, so the file is already in place when the plug-in loads
        // and enables.
        config.save(new File(folder.getRoot(), "plugins/BedWars/config.yml"));
        server = new CraftServer(folder.getRoot(), null);
        plugin = server.loadPlugin(new File("target/classes"));
        server.enablePlugins();
        console = new Console(server);
    }

    protected void run(String... actions) {
        for (String action : actions) console.run(action);
    }

    protected CraftPlayer player(String name) {
        return server.getPlayer(name);
    }

    protected List<String> seen(String name, String kind) {
        return player(name).received(kind);
    }

    protected String config(String path) throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        // Rereads the file on disk, so it sees what the plug-in saved (for example after /bw
        // setspawn); a missing path returns the string "null".
        config.loadFromString(new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/BedWars/config.yml").toPath()), StandardCharsets.UTF_8));
        return String.valueOf(config.get(path));
    }

    /** Reads a static field or calls a static no-argument method of a plug-in class, as loaded by the server. */
    protected Object statics(String className, String member) throws Exception {
        Class<?> type = plugin.getClass().getClassLoader().loadClass("ru.DorveNor.bedwars." + className);
        // A public static field is tried first; only when none has that name is a public static
        // no-argument method called, as for Main.getNMS.
        try {
            return type.getField(member).get(null);
        } catch (NoSuchFieldException e) {
            return type.getMethod(member).invoke(null);
        }
    }
}
