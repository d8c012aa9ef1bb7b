/*
 * Runs one match from start to finish. The constructor registers these handlers, sets the PLAYING
 * state, drops teams with no players and sends everyone to their team spawn. It then hands out
 * kits and tags and starts the clock and the resource spawners. During play the block, damage,
 * move, interact and quit handlers enforce the rules, and every death or quit that empties a team
 * leads into checkEnd. checkEnd announces the result, unregisters this listener, switches to END
 * and schedules the lobby redirect and the server shutdown.
 */
package ru.DorveNor.bedwars.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import ru.DorveNor.bedwars.GameState;
import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.player.Gamer;
import ru.DorveNor.bedwars.player.TopUserData;
import ru.DorveNor.bedwars.tags.TagHandler;
import ru.DorveNor.bedwars.task.GameTime;
import ru.DorveNor.bedwars.util.Config;
import ru.DorveNor.bedwars.util.Kit;
import ru.DorveNor.bedwars.util.Teams;

public class Game implements Listener {
	
	/**
	 * Set by the first checkEnd that finds one team or none left, so a later call cannot announce
	 * the result again.
	 */
	private boolean ended = false;
	
	public Game() {
		Main main = Main.getInstance();
		Bukkit.getServer().getPluginManager().registerEvents(this, main);
		main.setState(GameState.PLAYING);
		Bukkit.getServer().getPluginManager().registerEvents(new CoinListener(), main);
		
		// Walks a copy so that removing a team does not change the collection being iterated.
		for(Teams team : new ArrayList<>(main.getTeams())) {
			if(team.size() == 0) main.removeTeam(team.getColor());
		}
		for(Teams team : main.getTeams()) {
			for(Player player : team.getPlayers()) player.teleport(team.getSpawn());
		}
		
		Kit.giveItems();
		new TagHandler().applyTags();
		GameTime.start();
		
		// Periods are ticks at 20 a second: bricks every second, iron every 10 s and gold every 30
		// s. With four brick points, a 30-second wait adds 120 bricks.
		spawner(Config.brick, Material.CLAY_BRICK, 20);
		spawner(Config.iron, Material.IRON_INGOT, 200);
		spawner(Config.gold, Material.GOLD_INGOT, 600);
		
		// If one team or none is left once the empty ones are removed, the game ends at once.
		checkEnd();
	}
	
	/**
	 * The first run waits one full period and then repeats every period; each run drops one item
	 * at every location in points.
	 */
	private void spawner(List<Location> points, Material type, long period) {
		new BukkitRunnable() {
			@Override
			public void run() {
				for(Location loc : points) loc.getWorld().dropItem(loc, new ItemStack(type));
			}
		}.runTaskTimer(Main.getInstance(), period, period);
	}
	
	/**
	 * Strips any colour codes from text and puts the player's team colour in front; the player
	 * must have a Gamer with a team.
	 */
	public static String inTeamColor(Player player, String text) {
		return Main.getInstance().getGamer(player).getTeam().getColor() + ChatColor.stripColor(text);
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Gamer gamer = Main.getInstance().getGamer(player);
		if(gamer.isSpectator()) {
			e.setCancelled(true);
			return;
		}
		// A bed block's event is cancelled either way, so the block changes only through breakBed;
		// a block that belongs to no bed falls through to the list check below.
		for(Teams team : Main.getInstance().getTeams()) {
			if(!team.isBed(e.getBlock().getLocation())) continue;
			e.setCancelled(true);
			if(team == gamer.getTeam()) {
				player.sendMessage(Main.getInstance().getPrefix() + "Вы не можете сломать свою кровать!");
				return;
			}
			team.breakBed(player);
			// Breaking an enemy bed counts for the breaker and pays 5 coins.
			gamer.bedKills++;
			gamer.addMoney(5);
			return;
		}
		// Any other block breaks only when its numeric type id is in Config.blocks.
		if(!Config.blocks.contains(e.getBlock().getTypeId())) e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if(Main.getInstance().getGamer(e.getPlayer()).isSpectator()) e.setCancelled(true);
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if(!(e.getEntity() instanceof Player)) return;
		Player player = (Player) e.getEntity();
		Gamer gamer = Main.getInstance().getGamer(player);
		if(gamer.isSpectator()) {
			e.setCancelled(true);
			return;
		}
		Player killer = null;
		// Only a Player as direct damager counts as killer; a projectile or any other entity
		// leaves killer null, so that death is announced without one.
		if(e instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) e).getDamager() instanceof Player) {
			killer = (Player) ((EntityDamageByEntityEvent) e).getDamager();
			Gamer damager = Main.getInstance().getGamer(killer);
			// Hits from spectators and from team mates are cancelled before the lethal check.
			if(damager.isSpectator() || damager.getTeam() == gamer.getTeam()) {
				e.setCancelled(true);
				return;
			}
		}
		// A lethal hit never kills: the player is treated as dead and revived at once.
		if(player.getHealth() - e.getFinalDamage() <= 0) {
			// With 20 health, 20 final damage leaves 0 and lands here; 5 damage leaves 15 and the
			// event goes ahead.
			e.setCancelled(true);
			death(player, killer);
		}
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// Only moves that end at block Y 0 or lower count, and a fall into the void is a death
		// with no killer.
		if(e.getTo().getBlockY() > 0) return;
		if(Main.getInstance().getGamer(e.getPlayer()).isSpectator()) return;
		death(e.getPlayer(), null);
	}
	
	/**
	 * Counts the death, announces it, strips inventory and armour and restores full health and
	 * food; the player respawns while the team can still spawn and otherwise becomes a spectator.
	 */
	private void death(Player player, Player killer) {
		String prefix = Main.getInstance().getPrefix();
		Gamer gamer = Main.getInstance().getGamer(player);
		Teams team = gamer.getTeam();
		gamer.playerDeaths++;
		if(killer != null) {
			Bukkit.broadcastMessage(prefix + "Игрок " + inTeamColor(player, player.getDisplayName()) + "§e был убит игроком " + inTeamColor(killer, killer.getDisplayName()) + "§e!");
			Gamer k = Main.getInstance().getGamer(killer);
			k.playerKills++;
			k.addMoney(2);
		} else {
			Bukkit.broadcastMessage(prefix + "Игрок " + inTeamColor(player, player.getDisplayName()) + "§e погиб!");
		}
		player.getInventory().clear();
		player.getInventory().setHelmet(null);
		player.getInventory().setChestplate(null);
		player.getInventory().setLeggings(null);
		player.getInventory().setBoots(null);
		player.setHealth(20D);
		player.setFoodLevel(20);
		if(team.canSpawn) {
			player.teleport(team.getSpawn());
			return;
		}
		gamer.setSpectator();
		// Runs after setSpectator, so a team whose last player just died without a bed is seen as
		// empty and dropped.
		if(team.size() == 0) {
			Main.getInstance().removeTeam(team.getColor());
			Bukkit.broadcastMessage(prefix + "Команда " + team.getColor() + team.getName() + "§e выбыла из игры!");
			checkEnd();
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// The action is tested first, so getClickedBlock is read only on block clicks; any right
		// click on an ender chest is cancelled and opens the team's shared chest instead.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getClickedBlock().getType() != Material.ENDER_CHEST) return;
		e.setCancelled(true);
		Gamer gamer = Main.getInstance().getGamer(e.getPlayer());
		if(!gamer.isSpectator()) e.getPlayer().openInventory(gamer.getTeam().getChest());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Gamer gamer = Main.getInstance().getGamer(e.getPlayer());
		Teams team = gamer.getTeam();
		// The player leaves the team before the size check below, so the last one out leaves size
		// 0.
		team.removePlayer(e.getPlayer());
		Gamer.getLobbyPlayers().remove(e.getPlayer());
		// A spectator's team was already removed when it emptied.
		if(!gamer.isSpectator() && team.size() == 0) {
			Main.getInstance().removeTeam(team.getColor());
			Bukkit.broadcastMessage(Main.getInstance().getPrefix() + "Команда " + team.getColor() + team.getName() + "§e выбыла из игры!");
			checkEnd();
		}
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		// Refuses every login while this listener is registered, that is until checkEnd
		// unregisters it.
		e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cНа арене уже идёт игра!");
	}
	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		e.setMotd("§cИгра");
		e.setMaxPlayers(Config.slots);
	}
	
	/**
	 * Ends the game once at most one team is left; the only team left wins.
	 */
	private void checkEnd() {
		if(ended || Main.getInstance().getTeams().size() > 1) return;
		ended = true;
		String prefix = Main.getInstance().getPrefix();
		String message = "Игра окончена, победителей нет!";
		String title = "§cИгра окончена";
		String subtitle = "§eПобедителей нет";
		// With one team left this loop runs once, and its texts replace the no-winner defaults;
		// with no teams the defaults stay. Each of the winners' players is marked as a winner and
		// the team gets 10 coins.
		for(Teams team : Main.getInstance().getTeams()) {
			for(Player player : team.getPlayers()) Main.getInstance().getGamer(player).win = true;
			team.addMoney(10);
			message = "Команда " + team.getColor() + team.getName() + "§e победила!";
			title = team.getColor() + "Победа " + team.getName() + "!";
			subtitle = "§eИгра окончена";
		}
		Bukkit.broadcastMessage(prefix + message);
		// Times are ticks: no fade, with the title shown for 100 ticks (5 s).
		for(Player all : Bukkit.getOnlinePlayers()) Main.getNMS().sendTitle(all, 0, 100, 0, title, subtitle);
		
		List<TopUserData> top = new ArrayList<>();
		// Built from all entries in players and ordered by TopUserData's natural ordering; at most
		// three lines are printed.
		for(Gamer gamer : Main.getInstance().players.values()) top.add(new TopUserData(gamer.getPlayer(), gamer.playerKills));
		Collections.sort(top);
		Bukkit.broadcastMessage(prefix + "Лучшие убийцы:");
		for(int i = 0; i < 3 && i < top.size(); i++) {
			Bukkit.broadcastMessage("§e" + (i + 1) + ". §f" + top.get(i).getName() + " §7- §c" + top.get(i).getScore());
		}
		
		// Removes this object's handlers, so the game rules, login refusal and ping text above
		// stop applying before End is created.
		HandlerList.unregisterAll(this);
		Main.getInstance().setState(GameState.END);
		new End();
		// The lobby redirect comes 200 ticks (10 s) from now and the shutdown 100 ticks after
		// that, 300 ticks in all.
		new BukkitRunnable() {
			@Override
			public void run() {
				Main.getInstance().redirectToLobby();
				new BukkitRunnable() {
					@Override
					public void run() {
						Bukkit.shutdown();
					}
				}.runTaskLater(Main.getInstance(), 100);
			}
		}.runTaskLater(Main.getInstance(), 200);
	}
}
