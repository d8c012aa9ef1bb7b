/*
 * Plugin entry point that holds the shared game state: four teams keyed by chat colour, a Gamer
 * per Player and the current GameState. On enable it loads the config, builds the teams from the
 * config's spawn and bed arrays and loads the NMS handler by reflection. It then starts either
 * setup mode (Setup) or game mode (listeners, waiting, shop, team choice). startGame places
 * players who chose a team, then spreads the rest over the smallest teams and creates Game.
 * Players leave through BungeeCord "Connect" plugin messages that rotate through the configured
 * lobby servers.
 */
package ru.DorveNor.bedwars;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.DorveNor.bedwars.listeners.Game;
import ru.DorveNor.bedwars.listeners.PlayerListener;
import ru.DorveNor.bedwars.listeners.TeamChanger;
import ru.DorveNor.bedwars.listeners.Waiting;
import ru.DorveNor.bedwars.player.Gamer;
import ru.DorveNor.bedwars.player.Stats;
import ru.DorveNor.bedwars.task.ScoreboardTitleUpdate;
import ru.DorveNor.bedwars.task.ScoreboardUpdate;
import ru.DorveNor.bedwars.util.ActionBar;
import ru.DorveNor.bedwars.util.Config;
import ru.DorveNor.bedwars.util.NMS;
import ru.DorveNor.bedwars.util.Shop;
import ru.DorveNor.bedwars.util.Teams;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable, so getInstance returns null and getNMS cannot run before that.
     */
    private static Main main;
    private HashMap<ChatColor, Teams> teams;
    public HashMap<Player, Gamer> players;
    private Waiting waiting;
    public Shop shop;
    public TeamChanger teamChanger;

    public ActionBar actionbar;

    private NMS nmsHandler;
    /**
     * Cursor over Config.lobbys that all redirects share. It is only assigned in game mode.
     */
    private Iterator<String> lobby;
    public Economy economy;

    private GameState currentState = GameState.WAITING;

    public GameState getState() {
        return this.currentState;
    }

    public GameState setState(GameState state) {
        this.currentState = state;
        return this.currentState;
    }

    public String getPrefix() {
        return "§aＢｅｄＷａｒｓ §l> §e";
    }

    public void removeTeam(ChatColor color) {
        teams.remove(color);
    }

    public Gamer getGamer(Player player) {
        return players.get(player);
    }

    public Collection<Teams> getTeams() {
        return teams.values();
    }

    public Teams getTeam(ChatColor color) {
        return teams.get(color);
    }

    public static Main getInstance() {
        return main;
    }

    public void onEnable() {
        saveDefaultConfig();
        // Must be set before Setup is constructed, because its constructor reads
        // Main.getInstance().
        main = this;
        teams = new HashMap<>();
        players = new HashMap<>();
        // The whitelist keeps players out while loading. It is only turned off at the end of the
        // game-mode branch, so it stays on in setup mode or when the handler fails to load.
        getServer().setWhitelist(true); //Включение вайтлиста

        //Обновление скорборда (тайтла и строк)
        ScoreboardUpdate.start();
        ScoreboardTitleUpdate.start();

        //Загрузка данных из конфига
        Config.load(getConfig());

        // Indices 0 to 3 map to red, blue, green and yellow, so Config.spawns and Config.bed need
        // at least four entries each.
        teams.put(ChatColor.RED, new Teams("Красных", Config.spawns[0], Config.bed[0], ChatColor.RED));
        teams.put(ChatColor.BLUE, new Teams("Синих", Config.spawns[1], Config.bed[1], ChatColor.BLUE));
        teams.put(ChatColor.GREEN, new Teams("Зелёных", Config.spawns[2], Config.bed[2], ChatColor.GREEN));
        teams.put(ChatColor.YELLOW, new Teams("Жёлтых", Config.spawns[3], Config.bed[3], ChatColor.YELLOW));

        String packageName = this.getServer().getClass().getPackage().getName(); //Класс Сервера для узнавания версии ядра
        // Keeps the text after the last dot: for a package a.b.c this gives c.
        String version = packageName.substring(packageName.lastIndexOf('.') + 1); //Вытаскиваем только версию ядра из класса сервера

        try {
            // The class name is fixed. If the class exists but is not an NMS, nmsHandler stays
            // null and enabling goes on. Any exception disables the plugin and returns before the
            // BungeeCord channel is registered.
            final Class<?> clazz = Class.forName("ru.DorveNor.bedwars.util.NMSHandler");

            if (NMS.class.isAssignableFrom(clazz)) {
                this.nmsHandler = (NMS) clazz.getConstructor().newInstance();
            }

        } catch (Exception e) {
            e.printStackTrace();
            getLogger().severe("Ваша версия ядра не подходит для плагина BedWars.");
            getLogger().info("Пожалуйста обратитесь к администратору: www.contact.example/admin");
            setEnabled(false);
            return;
        }

        getLogger().info("Загрузка версии " + version); //Сообщаем администратору сервера версию ядра, на котором сейчас запущен плагин

        // Defaults to game mode when the Setup key is absent.
        if (getConfig().getBoolean("Setup", false)) {
            // если запущен режим сетапа, загрузить класс Setup
            new Setup();
        } else { // иначе загрузить классы игры    
            lobby = Config.lobbys.iterator();
            new PlayerListener();
            waiting = new Waiting();
            setupEconomy();
            shop = new Shop();
            teamChanger = new TeamChanger(this); // Загрузка выбора команды
            getServer().setWhitelist(false); //Выключение вайтлиста
        }

        // The outgoing channel has to be registered for the sendPluginMessage call in
        // redirectToLobby.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only /leave sent by a player acts. Everything else returns true, so Bukkit shows no
        // usage message.
        if (!command.getName().equalsIgnoreCase("leave") || !(sender instanceof Player)) return true;
        redirectToLobby((Player) sender);
        return true;
    }

    public static NMS getNMS() {
        return main.nmsHandler;
    }

    public void startGame() {
        waiting.cancel();
        clearPlayers();
        // Players who picked a team are placed first, so their choice comes before any balancing.
        for (Player player : teamChanger.select.keySet()) {
            Teams team = teamChanger.select.get(player);
            team.addPlayer(player);
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (teamChanger.select.containsKey(player)) continue;
            // Null only when every team already holds Config.team players; that player is sent to
            // a lobby.
            Teams team = getMinTeam();
            if (team == null) {
                player.sendMessage(getPrefix() + "Ты лишний :c");
                redirectToLobby(player);
                continue;
            }
            if (team.size() == Config.team) continue;
            team.addPlayer(player);
        }
        new Game();
    }

    /**
     * Returns the smallest team that is not full, keeping the first one met when sizes tie. With
     * Config.team 4 and sizes red 2, blue 1, green 1, yellow 4, yellow is skipped, and blue or
     * green wins depending on HashMap order.
     */
    private Teams getMinTeam() {
        Teams team = null;
        for (Teams t : teams.values()) {
            if (t.size() == Config.team) continue;
            if (team == null) {
                team = t;
                continue;
            }
            if (t.size() < team.size()) team = t;
        }
        return team;
    }

    public ActionBar getActionBar() {
        return actionbar;
    }

    /**
     * Writes the stats of every Gamer in players, then closes the Stats object.
     */
    public void saveStats() {
        Stats stats = new Stats(this);
        stats.saveStats(players.values());
        stats.close();
    }

    /**
     * Resets every online player to an empty inventory, zero experience and full food and health
     * (20).
     */
    private void clearPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.getInventory().clear();
            player.setExp(0);
            player.setLevel(0);
            player.setFoodLevel(20);
            player.setHealth(20);
        }
    }

    public void redirectToLobby() {
        for (Player player : Bukkit.getOnlinePlayers()) redirectToLobby(player);
    }

    public void redirectToLobby(Player player) {
        // Restarts the cursor when it runs out, so with lobbies [a, b] players go to a, b, a, b.
        if (!lobby.hasNext()) lobby = Config.lobbys.iterator();
        String server = lobby.next();
        player.sendMessage("§eПроисходит телепортация на сервер §c" + server + "§e!");
        // The payload is two UTF strings, "Connect" and the target server name, read by the proxy
        // on the BungeeCord channel.
        final ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(server);
        player.sendPluginMessage(this, "BungeeCord", out.toByteArray());
    }

    /**
     * Returns whether an Economy provider is registered. onEnable ignores the result, and economy
     * stays null when there is none.
     */
    boolean setupEconomy()
    {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }
}
