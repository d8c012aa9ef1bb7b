/*
 * Lets players pick one of four teams from a 9-slot menu. On join, a wool item is placed in hotbar
 * slot 0. Right-clicking any wool rebuilds the shared menu, where each team's wool shows its
 * member count, the Config.team capacity and its members' names, and then opens it. Clicking slot
 * 1, 3, 5 or 7 stores the choice in select and recolours the hotbar wool. Teams are looked up
 * through Main.getTeam by chat colour, and a player's entry is dropped when they quit.
 */
package ru.DorveNor.bedwars.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.util.Config;
import ru.DorveNor.bedwars.util.Teams;

public class TeamChanger implements Listener {
	/**
	 * Static and shared by all players; its items are rebuilt on each wool right-click.
	 */
	public static Inventory inventory;
	
	/**
	 * Maps each player to their chosen team; put replaces an earlier choice, so a player has at
	 * most one entry.
	 */
	public HashMap<Player, Teams> select;
	
	private Main main;
	
	public TeamChanger(Main main) {
		this.main = main;
		this.select = new HashMap<Player, Teams>();
		
		// Created with no holder; onInventoryClick recognises this menu by comparing titles.
		inventory = Bukkit.createInventory(null, 9, "Выбор команды");
		
		// The constructor registers this instance itself, so creating another instance adds a
		// second listener and replaces the static inventory.
		main.getServer().getPluginManager().registerEvents(this, main);
	}
	

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onChangeTeamItemInteract(PlayerInteractEvent e) {
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR)
			return;
		
		Player player = e.getPlayer();
		if(player.getItemInHand() == null)
			return;
		
		// Any wool passes, including the coloured wool given after a choice, so the menu can be
		// reopened to switch teams.
		if(player.getItemInHand().getType() != Material.WOOL)
			return;
		
		//YELLOW
		ItemStack item = new ItemStack(Material.WOOL, 1, (short) 4);
		ItemMeta meta = item.getItemMeta();
		List<String> pl = new ArrayList<>();
		Teams team = Main.getInstance().getTeam(ChatColor.YELLOW);

		// Each team block makes a full pass over select and collects the display names of the
		// team's members for the lore.
		for(Map.Entry<Player, Teams> t : select.entrySet()) {
			if(t.getValue().equals(team)) {
				pl.add(t.getKey().getDisplayName());
			}
		}
		
		int tsize = pl.size();	
		// For example, 2 members with Config.team at 4 gives a name ending in (2/4).
		meta.setDisplayName("§eЖёлтые §f(§c"+tsize+"§f/§c"+Config.team+"§f)");
		meta.setLore(pl);
		item.setItemMeta(meta);
		
		//GREEN
		ItemStack item1 = new ItemStack(Material.WOOL, 1, (short) 5);
		ItemMeta meta1 = item1.getItemMeta();
		List<String> pl1 = new ArrayList<>();
		Teams team1 = Main.getInstance().getTeam(ChatColor.GREEN);

		for(Map.Entry<Player, Teams> t1 : select.entrySet()) {
			if(t1.getValue().equals(team1)) {
				pl1.add(t1.getKey().getDisplayName());
			}
		}
		
		int tsize1 = pl1.size();	
		meta1.setDisplayName("§aЗелёные §f(§c"+tsize1+"§f/§c"+Config.team+"§f)");
		meta1.setLore(pl1);
		item1.setItemMeta(meta1);
		
		//BLUE
		ItemStack item2 = new ItemStack(Material.WOOL, 1, (short) 11);
		ItemMeta meta2 = item2.getItemMeta();
		List<String> pl2 = new ArrayList<>();
		Teams team2 = Main.getInstance().getTeam(ChatColor.BLUE);

		for(Map.Entry<Player, Teams> t2 : select.entrySet()) {
			if(t2.getValue().equals(team2)) {
				pl2.add(t2.getKey().getDisplayName());
			}
		}
		
		int tsize2 = pl2.size();	
		meta2.setDisplayName("§9Синии §f(§c"+tsize2+"§f/§c"+Config.team+"§f)");
		meta2.setLore(pl2);
		item2.setItemMeta(meta2);
		
		//RED
		ItemStack item3 = new ItemStack(Material.WOOL, 1, (short) 14);
		ItemMeta meta3 = item3.getItemMeta();
		List<String> pl3 = new ArrayList<>();
		Teams team3 = Main.getInstance().getTeam(ChatColor.RED);

		for(Map.Entry<Player, Teams> t3 : select.entrySet()) {
			if(t3.getValue().equals(team3)) {
				pl3.add(t3.getKey().getDisplayName());
			}
		}
		
		int tsize3 = pl3.size();	
		meta3.setDisplayName("§cКрасные §f(§c"+tsize3+"§f/§c"+Config.team+"§f)");
		meta3.setLore(pl3);
		item3.setItemMeta(meta3);
		
		// These slots must match the ones handled in onInventoryClick; the even slots are left
		// empty.
		inventory.setItem(1, item); // Жёлтый
		inventory.setItem(3, item1); // Зелёный
		inventory.setItem(5, item2); // Синий
		inventory.setItem(7, item3); // Красный
		
		player.openInventory(inventory);
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The comparison is by title, not by inventory instance.
		if(!(e.getInventory().getName().equals(inventory.getName())))
			return;
		
		
		// The event is cancelled before the slot checks, so while this menu is open no item moves,
		// even in the player's own inventory shown below it.
		e.setCancelled(true);
		Player player = (Player) e.getWhoClicked();
		
		// Raw slots 0 to 8 are the menu and higher ones are the player's inventory; the slot >= 0
		// test rejects clicks outside the window, which have negative raw slots.
		int slot = e.getRawSlot();
		
		// Odd slots and every slot from 9 up pass this test, but only 1, 3, 5 and 7 have an
		// effect; the rest stay cancelled only.
		if(slot != 0 && slot != 2 && slot != 4 && slot != 6 && slot != 8 && slot >= 0) {
			//YELLOW
			if(slot == 1) {
				Teams team = main.getTeam(ChatColor.YELLOW);
				// The count includes the clicking player if they already chose this team.
				int i = 0;
				
				for(Player p : select.keySet()) {
					Teams t = select.get(p);
					if(t == team)
						i++;
				}
				
				// The team is refused only when the count equals Config.team: with capacity 2 and
				// two members, a third player is told it is full, and so is a member who clicks
				// their own team again.
				if(i == Config.team) {
					player.sendMessage(main.getPrefix() + "В данной команде нет мест.");
					return;
				}
				
				// Overwrites any earlier choice, which frees the player's place in their previous
				// team.
				select.put(player, team);
				
				player.closeInventory();
				player.sendMessage(main.getPrefix() + "Вы выбрали команду " + team.getColor()+team.getName());
				
				ItemStack item = new ItemStack(Material.WOOL, 1, (short) 4);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName("§aВыбор команды §7(ПКМ)");
				item.setItemMeta(meta);
				// Replaces the selector in slot 0 with wool of the team's colour, keeping the same
				// display name.
				player.getInventory().setItem(0, item);
			}

			
			//GREEN
			if(slot == 3) {
				Teams team = main.getTeam(ChatColor.GREEN);
				int i = 0;
				
				for(Player p : select.keySet()) {
					Teams t = select.get(p);
					if(t == team)
						i++;
				}
				
				if(i == Config.team) {
					player.sendMessage(main.getPrefix() + "В данной команде нет мест.");
					return;
				}
				
				select.put(player, team);
				
				player.closeInventory();
				player.sendMessage(main.getPrefix() + "Вы выбрали команду " + team.getColor()+team.getName());
				
				ItemStack item = new ItemStack(Material.WOOL, 1, (short) 5);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName("§aВыбор команды §7(ПКМ)");
				item.setItemMeta(meta);
				player.getInventory().setItem(0, item);
			}

			//BLUE
			if(slot == 5) {
				Teams team = main.getTeam(ChatColor.BLUE);
				int i = 0;
				
				for(Player p : select.keySet()) {
					Teams t = select.get(p);
					if(t == team)
						i++;
				}
				
				if(i == Config.team) {
					player.sendMessage(main.getPrefix() + "В данной команде нет мест.");
					return;
				}
				
				select.put(player, team);
				
				player.closeInventory();
				player.sendMessage(main.getPrefix() + "Вы выбрали команду " + team.getColor()+team.getName());
				
				ItemStack item = new ItemStack(Material.WOOL, 1, (short) 11);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName("§aВыбор команды §7(ПКМ)");
				item.setItemMeta(meta);
				player.getInventory().setItem(0, item);
			}

			
			//RED
			if(slot == 7) {
				Teams team = main.getTeam(ChatColor.RED);
				int i = 0;
				
				for(Player p : select.keySet()) {
					Teams t = select.get(p);
					if(t == team)
						i++;
				}
				
				if(i == Config.team) {
					player.sendMessage(main.getPrefix() + "В данной команде нет мест.");
					return;
				}
				
				select.put(player, team);
				
				player.closeInventory();
				player.sendMessage(main.getPrefix() + "Вы выбрали команду " + team.getColor()+team.getName());
				
				ItemStack item = new ItemStack(Material.WOOL, 1, (short) 14);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName("§aВыбор команды §7(ПКМ)");
				item.setItemMeta(meta);
				player.getInventory().setItem(0, item);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		ItemStack item = new ItemStack(Material.WOOL);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§aВыбор команды §7(ПКМ)");
		item.setItemMeta(meta);
		// Uses the same slot 0 that a team choice later replaces; plain wool marks a player who
		// has not chosen a team yet.
		e.getPlayer().getInventory().setItem(0, item);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Removing the entry frees the place, so the team's count drops for the next menu build.
		if(select.containsKey(e.getPlayer()))
			select.remove(e.getPlayer());
	}
}
