// Stand-in for a Minecraft 1.8.8 server (CraftBukkit): an in-memory host that loads plug-ins and plays their players' actions.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

import net.milkbowl.vault.economy.Economy;
import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class CraftServer implements Server, ServicesManager, Messenger, ScoreboardManager {
    public final File root;
    public PrintStream out;
    public final MemoryEconomy economy = new MemoryEconomy();
    public final PermissionManager permissions = new PermissionManager();
    public final CraftScheduler scheduler = new CraftScheduler();
    public final Set<String> ops = new HashSet<>();
    public final Map<String, Set<String>> grants = new HashMap<>();
    public final List<String> channels = new ArrayList<>();
    private final CraftPluginManager pluginManager = new CraftPluginManager();
    private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CraftScoreboard mainScoreboard = new CraftScoreboard();
    private boolean whitelist;
    private boolean stopped;

    public CraftServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        PermissionsEx.setPermissionManager(permissions);
        createWorld(new WorldCreator("world"));
    }

    public JavaPlugin loadPlugin(File source) throws Exception {
        URL url = source.toURI().toURL();
        PluginClassLoader loader = new PluginClassLoader(url, getClass().getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name));
        Object declared = description.get("commands");
        if (declared instanceof Map)
            for (Object command : ((Map<?, ?>) declared).keySet())
                commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString(), plugin));
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins) plugin.setEnabled(true);
    }

    public void disable(JavaPlugin plugin) {
        plugin.onDisable();
        pluginManager.unregister(plugin);
        scheduler.cancelTasks(plugin);
    }

    public void print(String line) {
        if (out != null) out.println(ChatColor.stripColor(line));
    }

    public CraftPlayer join(String name) {
        CraftPlayer player = new CraftPlayer(this, name, new Location(getWorld("world"), 0.5, 64, 0.5));
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        // Only names in ops pass the whitelist here, since no separate whitelist is kept, whereas
        // Bukkit admits whitelisted players as well as ops.
        if (whitelist && !ops.contains(name)) login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not white-listed on this server!");
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[" + name + "] disconnected: " + login.getKickMessage());
            return null;
        }
        online.put(name, player);
        player.setScoreboard(mainScoreboard);
        PlayerJoinEvent join = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) broadcastMessage(join.getJoinMessage());
        return player;
    }

    public void quit(CraftPlayer player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game");
        pluginManager.callEvent(quit);
        if (quit.getQuitMessage() != null) broadcastMessage(quit.getQuitMessage());
        online.remove(player.getName());
        player.closeInventory();
    }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
        }
    }

    public ServerListPingEvent ping() {
        // The message and the player cap are fixed here, while Bukkit takes both from the server's
        // settings.
        ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", online.size(), 20);
        pluginManager.callEvent(event);
        return event;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks && !stopped; i++) scheduler.tick();
    }

    public boolean isStopped() { return stopped; }

    public boolean isWhitelist() { return whitelist; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(new ArrayList<>(online.values())); }

    /**
     * Only an exact, case-sensitive name matches here, whereas Bukkit's getPlayer also accepts a
     * unique name prefix, ignoring case.
     */
    @Override
    public CraftPlayer getPlayer(String name) { return online.get(name); }

    @Override
    public CraftWorld getWorld(String name) { return worlds.get(name); }

    @Override
    public World createWorld(WorldCreator creator) { return worlds.computeIfAbsent(creator.name(), CraftWorld::new); }

    @Override
    public int broadcastMessage(String message) {
        print("[all] " + message);
        for (CraftPlayer player : online.values()) player.received.add("chat: " + message);
        return online.size();
    }

    /**
     * The owner argument is ignored here, while Bukkit keeps it as the inventory's holder.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(title, size); }

    @Override
    public ScoreboardManager getScoreboardManager() { return this; }

    @Override
    public Scoreboard getMainScoreboard() { return mainScoreboard; }

    @Override
    public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        CraftPlayer player = online.get(name);
        return player != null ? player : new OfflinePlayer() {
            public String getName() { return name; }
            public boolean isOnline() { return false; }
        };
    }

    @Override
    public CraftPluginManager getPluginManager() { return pluginManager; }

    @Override
    public CraftScheduler getScheduler() { return scheduler; }

    @Override
    public ServicesManager getServicesManager() { return this; }

    /**
     * Only Economy resolves here, always to the in-memory economy, and every other service gives
     * null, whereas Bukkit returns whatever provider was registered for the service.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class ? new RegisteredServiceProvider<>(service, (T) economy) : null;
    }

    @Override
    public Messenger getMessenger() { return this; }

    /**
     * The plug-in argument is ignored and a repeated channel is added again, whereas Bukkit
     * records each outgoing channel per plug-in.
     */
    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) { channels.add(channel); }

    public String decodePluginMessage(String channel, byte[] data) {
        if (!channels.contains(channel)) throw new IllegalArgumentException("Channel not registered: " + channel);
        StringBuilder text = new StringBuilder(channel);
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            while (in.available() > 0) text.append(' ').append(in.readUTF());
        } catch (IOException e) {
            text.append(" <").append(data.length).append(" bytes>");
        }
        return text.toString();
    }

    /**
     * Fixed here, while Bukkit reads the name from the server's settings.
     */
    @Override
    public String getServerName() { return "Unknown Server"; }

    @Override
    public void setWhitelist(boolean value) { whitelist = value; }

    @Override
    public void shutdown() {
        if (stopped) return;
        for (JavaPlugin plugin : plugins) plugin.setEnabled(false);
        stopped = true;
        print("[server] stopped");
    }
}
