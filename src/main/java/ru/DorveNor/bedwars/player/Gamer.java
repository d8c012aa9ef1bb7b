/*
 * Holds one player's state for a bedwars match: their team, spectator and viewing flags, per-game
 * kill, death and bed counters, and a coin multiplier. The multiplier is read from Config.multiply
 * by the player's first PermissionsEx group when the object is built. setSpectator turns a team
 * player into a spectator in two stages, the second one second later through the scheduler. The
 * money methods go through the economy held by Main, and the static lobby list is shared by every
 * instance.
 */
package ru.DorveNor.bedwars.player;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.util.Config;
import ru.DorveNor.bedwars.util.LogHelper;
import ru.DorveNor.bedwars.util.Teams;
import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Gamer {

    /**
     * Shared by every Gamer; getLobbyPlayers returns this same list object, so callers add to and
     * remove from it directly.
     */
    private static List<Player> lobbyPlayers = new ArrayList<>();

    private String name;
    boolean nightVision = false;
    private Player player;
    private boolean spectator;
    private boolean seeSpectators = false;
    private boolean fastFly = false;

    public int moneygame;
    private final Teams team;
    public int multiply;
    public int playerKills;
    public int playerDeaths;
    public int bedKills;
    public boolean win;

    /**
     * The multiplier is fixed here, so a later group change does not alter it. Example: if
     * Config.multiply maps "vip" to 2, a player whose first group is vip gets multiply 2, and a
     * group missing from the map gets 1.
     */
    public Gamer(Player player, Teams team) {
        name = player.getName();
        this.player = player;
        this.spectator = false;
        this.team = team;
        String group = getPermissionGroup().getName();
        if (Config.multiply.containsKey(group)) {
            multiply = Config.multiply.get(group);
        } else {
            multiply = 1;
        }
        playerKills = 0;
        playerDeaths = 0;
        bedKills = 0;
        win = false;
    }


    public String getName() {
        return name;
    }

    public static List<Player> getLobbyPlayers() {
        return lobbyPlayers;
    }

    /**
     * Only the first group PermissionsEx reports is used; with no groups the group named "default"
     * is returned instead.
     */
    public PermissionGroup getPermissionGroup() {
        PermissionGroup[] groups = PermissionsEx.getUser(player).getGroups();
        if (groups.length > 0) {
            return groups[0];
        }
        return PermissionsEx.getPermissionManager().getGroup("default");
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isNightVision() {
        return nightVision;
    }

    public boolean isSeeSpectators() {
        return seeSpectators;
    }

    public boolean isFastFly() {
        return fastFly;
    }

    /**
     * Each setter returns the value it just stored, so a caller can toggle and read the new state
     * in one expression.
     */
    public boolean setNightVision(boolean value) {
        nightVision = value;
        return nightVision;
    }

    public boolean setSeeSpectators(boolean value) {
        seeSpectators = value;
        return seeSpectators;
    }

    public boolean setFastFly(boolean value) {
        fastFly = value;
        return fastFly;
    }

    /**
     * The flag, the teleport to the team spawn and the removal from the team happen at once. The
     * rest runs in a task 20 ticks (one second at the normal tick rate) later, so for that second
     * the player keeps their inventory and stays visible to others.
     */
    public void setSpectator() {
        this.spectator = true;
        player.teleport(team.getSpawn());
        team.removePlayer(player);
        new BukkitRunnable() {
            @Override
            public void run() {
                // Every online player's scoreboard gets the spectator in its "Ghosts" team
                for (Player pl : Bukkit.getOnlinePlayers()) {
                    Scoreboard board = pl.getScoreboard();
                    if (board == null) {
                        board = Bukkit.getScoreboardManager().getNewScoreboard();
                        pl.setScoreboard(board);
                    }
                    // An existing Ghosts team is reused as found; only a newly registered one gets
                    // friendly fire off and see-invisibles on, while the grey italic prefix is
                    // applied every time.
                    Team team = board.getTeam("Ghosts");
                    if (team == null) {
                        team = board.registerNewTeam("Ghosts");
                        team.setAllowFriendlyFire(false);
                        team.setCanSeeFriendlyInvisibles(true);
                    }
                    team.setPrefix("§7§o");
                    team.addPlayer(player);
                }
                // Integer.MAX_VALUE ticks keeps invisibility on for as long as the effect is not
                // removed; armour slots are cleared separately because clear() is followed by
                // explicit empty armour.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 15));
                player.getInventory().clear();
                player.getInventory().setBoots(null);
                player.getInventory().setChestplate(null);
                player.getInventory().setLeggings(null);
                player.getInventory().setHelmet(null);

                // Health goes back to 20, blindness lasts only 20 ticks, and flight must be
                // allowed before setFlying(true) can take effect.
                player.setHealth(20D);
                player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 1));
                player.setAllowFlight(true);
                player.setFoodLevel(22);
                player.setFlying(true);

                // The three spectator items go into hotbar slots 0, 4 and 8.
                ItemStack compass = new ItemStack(Material.COMPASS, 1);
                ItemMeta compassMeta = compass.getItemMeta();
                compassMeta.setDisplayName("§aТелепортатор §7(ПКМ)");
                compass.setItemMeta(compassMeta);
                player.getInventory().setItem(0, compass);


                ItemStack settingsItem = new ItemStack(Material.getMaterial(404), 1);
                ItemMeta settingsMeta = settingsItem.getItemMeta();
                settingsMeta.setDisplayName("§aНастройка смотрящих §7(ПКМ)");
                settingsItem.setItemMeta(settingsMeta);
                player.getInventory().setItem(4, settingsItem);

                ItemStack returnItem = new ItemStack(Material.MAGMA_CREAM, 1);
                ItemMeta returnMeta = returnItem.getItemMeta();
                returnMeta.setDisplayName("§cВернуться в Lobby §7(ПКМ)");
                returnItem.setItemMeta(returnMeta);
                player.getInventory().setItem(8, returnItem);

                // Spectators and this player are made visible to each other; every non-spectator
                // gets this player hidden.
                for (Player pl : Bukkit.getOnlinePlayers()) {
                    Gamer other = Main.getInstance().getGamer(pl);
                    if (other.isSpectator()) {
                        other.player.showPlayer(player);
                        player.showPlayer(other.player);
                    } else {
                        other.player.hidePlayer(player);
                    }
                    // With its own see-spectators flag set, the spectator sees every online player.
                    if (Main.getInstance().getGamer(pl).isSpectator() || isSeeSpectators()) {
                        player.showPlayer(pl);
                    }
                }
            }
        }.runTaskLater(Main.getInstance(), 20L);
    }

    /**
     * Both the deposit and the message use amount times multiply. Example: amount 5 with multiply
     * 3 deposits 15 and shows 15 with "3x"; with multiply 1 or below the multiplier part of the
     * message is left out.
     */
    public void addMoney(int amount) {
        Main.getInstance().economy.depositPlayer(player.getName(), amount * multiply);
        int add = amount * multiply;
        if (multiply <= 1) {
            player.sendMessage("§6+" + add + " Монеток!");
        } else {
            player.sendMessage("§6+" + add + " Монеток! (" + multiply + "x множитель)");
        }
    }

    /**
     * Only raises this object's per-game counter; nothing reaches the economy.
     */
    public void addMoneyGame(int amount) {
        this.moneygame += amount;
    }

    public int getMoneyGame() {
        return moneygame;
    }

    /**
     * True when the balance is at least money; e.g. a balance of 99.5 against 100 gives false,
     * 100.0 gives true.
     */
    public static boolean checkmoney(String name, int money) {
        double m = Main.getInstance().economy.getBalance(name);
        if (m >= money) {
            return true;
        }
        return false;
    }

    /**
     * Tiers are tested from 6 down to 1 and the first match wins, so a player matching several
     * tiers gets the highest. A tier matches when the group name contains its configured GroupName
     * as a substring or the player has its configured permission; 0 means no tier. The group comes
     * from this Gamer's own player, while the permission test uses the argument.
     */
    public int getPerm(Player player) {
        String group = getPermissionGroup().getName();
        if ((group.contains(Main.getInstance().getConfig().getString("Donate.SIX.GroupName")) || player.hasPermission(Main.getInstance().getConfig().getString("Donate.SIX.Perms")))) {
            return 6;

        } else
        if ((group.contains(Main.getInstance().getConfig().getString("Donate.FIGHT.GroupName")) || player.hasPermission(Main.getInstance().getConfig().getString("Donate.FIGHT.Perms")))) {
            return 5;

        } else
        if ((group.contains(Main.getInstance().getConfig().getString("Donate.FOUR.GroupName")) || player.hasPermission(Main.getInstance().getConfig().getString("Donate.FOUR.Perms")))) {
            return 4;

        } else
        if ((group.contains(Main.getInstance().getConfig().getString("Donate.THREE.GroupName")) || player.hasPermission(Main.getInstance().getConfig().getString("Donate.THREE.Perms")))) {
            return 3;

        } else
        if ((group.contains(Main.getInstance().getConfig().getString("Donate.TWO.GroupName")) || player.hasPermission(Main.getInstance().getConfig().getString("Donate.TWO.Perms")))) {
            return 2;

        } else
        if ((group.contains(Main.getInstance().getConfig().getString("Donate.ONE.GroupName")) || player.hasPermission(Main.getInstance().getConfig().getString("Donate.ONE.Perms")))) {
            return 1;

        } else {
            return 0;
        }
    }
    /**
     * Withdraws by account name; the balance test is the separate checkmoney.
     */
    public void takeMoney(String name, int money) {
        Main.getInstance().economy.withdrawPlayer(name, money);
    }

    /**
     * A null player is skipped. Unlike addMoney, the amount is deposited as given, with no
     * multiplier and no chat message, only a log line.
     */
    public void giveMoney(Player player, int money) {
        if (player != null) {
            LogHelper.log("Player " + player.getName());
            Main.getInstance().economy.depositPlayer(player.getName(), money);
        }
    }


    public Teams getTeam() {
        return team;
    }

    public Player getPlayer(){
        return player;
    }
}
