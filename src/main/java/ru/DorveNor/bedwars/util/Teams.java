/*
 * Models one team: its spawn, bed block locations, color, name, member list and a 27-slot shared
 * inventory titled with the team name. canSpawn starts true and breakBed clears it, after which
 * isBed always answers false. addPlayer adds to the list and also registers a new Gamer in
 * Main.players, while removePlayer touches only the list.
 */
package ru.DorveNor.bedwars.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.listeners.Game;
import ru.DorveNor.bedwars.player.Gamer;

public class Teams {

	public List<Player> getPlayers() {
		return players;
	}
	
	private final Location spawn;
	private final ArrayList<Location> bed;
	private final ChatColor color;
	public boolean canSpawn;
	private List<Player> players;	
	private Inventory enderChest;
	private final String name;

	public String getName() {
		return name;
	}

	public Location getSpawn() {
		return spawn;
	}

	public ChatColor getColor() {
		return color;
	}

	public boolean isBed(Location location) {
		if (!canSpawn)
			return false;
		// Compares coordinates cast to int, which truncates toward zero, so 10.7 and 10.2 both
		// give 10; the world is not compared.
		for (Location loc : bed) {
			if ((int) loc.getX() == (int) location.getX()
					&& (int) loc.getY() == (int) location.getY()
					&& (int) loc.getZ() == (int) location.getZ())
				return true;
		}
		return false;
	}

	public void breakBed(Player player) {
		canSpawn = false;
		// Every bed block is set to air before the chat broadcast, the title sent to every online
		// player and the message to this team.
		for (Location loc : bed)
			loc.getBlock().setType(Material.AIR);
		Bukkit.broadcastMessage(Main.getInstance().getPrefix() + "Игрок "+ Game.inTeamColor(player, player.getDisplayName()) +"§e сломал кровать команде §7" + getColor()+ getName() + "§e!");	
		for (Player all : Bukkit.getOnlinePlayers()) {
			Main.getNMS().sendTitle(all, 0, 60, 0, "§r", this.getColor()+ this.getName() +"§f остались без кровати благодаря "+ Game.inTeamColor(player, player.getDisplayName()));
		}	
	    sendMessage(Main.getInstance().getPrefix() + "Ваша кровать сломана. Вы больше не сможете возрадится!");	    
	}
	
	
	public void addPlayer(Player player) {
		players.add(player);
	    Main.getInstance().players.put(player, new Gamer(player, this));					
	}
	
	public void addMoney(int amount) {
		// Credits the same amount to each member's Gamer, so 5 for a team of 3 hands out 15 in
		// all.
		for (Player player : players) {
			Gamer gamer = Main.getInstance().getGamer(player);
			gamer.addMoney(amount);
		}
	}
	
	/**
	 * Members who are offline but still listed are skipped.
	 */
	public void sendMessage(String message) {
		for (Player player : players)
			if (player.isOnline())
				player.sendMessage(message);
	}
	
	public Inventory getChest() {
		return enderChest;
	}
	
	
	public Teams(String name, Location spawn, ArrayList<Location> bed,
			ChatColor color) {
		this.name = name;
		this.spawn = spawn;
		this.bed = bed;
		this.color = color;
		this.canSpawn = true;
		enderChest = Bukkit.createInventory(null, 27,  "§rСундук команды " + color + name);
		players = new ArrayList<Player>();
	}
	
	public int size() {
		return players.size();
	}

	public void removePlayer(Player player) {
		this.players.remove(player);
	}

}
