/*
 * Builds a chest menu of named icons, opens a fresh copy for each viewer and turns clicks into
 * OptionClickEvents for the supplied handler. Clicks are matched by inventory title alone, so any
 * inventory with the same title is treated as this menu and its clicks are cancelled.
 */
package ru.DorveNor.bedwars.listeners;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class IconMenu implements Listener {
	
	private String name;
	private int size;
	private OptionClickEventHandler handler;
	private String[] optionNames;
	private ItemStack[] optionIcons;
	
	public IconMenu(String name, int size, OptionClickEventHandler handler, Plugin plugin) {
		this.name = name;
		this.size = size;
		this.handler = handler;
		// Both arrays are indexed by slot, so a position must lie in 0..size-1.
		this.optionNames = new String[size];
		this.optionIcons = new ItemStack[size];
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Sets the name and lore on the passed item itself and stores that same item; returns this so
	 * calls can be chained.
	 */
	public IconMenu setOption(int position, ItemStack icon, String name, String... info) {
		ItemMeta meta = icon.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(info));
		icon.setItemMeta(meta);
		optionNames[position] = name;
		optionIcons[position] = icon;
		return this;
	}
	
	public void open(Player player) {
		// A new inventory on each call; Bukkit requires a chest size that is a multiple of 9.
		Inventory inventory = Bukkit.createInventory(null, size, name);
		for(int i = 0; i < optionIcons.length; i++) {
			if(optionIcons[i] != null) {
				inventory.setItem(i, optionIcons[i]);
			}
		}
		player.openInventory(inventory);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if(!e.getInventory().getName().equals(name)) return;
		e.setCancelled(true);
		int slot = e.getRawSlot();
		// Raw slots from size upward belong to the clicker's own inventory, and clicks outside the
		// window give a negative raw slot. Neither reaches the handler, and neither does an empty
		// slot.
		if(slot >= 0 && slot < size && optionNames[slot] != null) {
			handler.onOptionClick(new OptionClickEvent((Player) e.getWhoClicked(), optionNames[slot]));
		}
	}
	
	public interface OptionClickEventHandler {
		void onOptionClick(OptionClickEvent event);
	}
	
	public class OptionClickEvent {
		private Player player;
		private String name;
		
		public OptionClickEvent(Player player, String name) {
			this.player = player;
			this.name = name;
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public String getName() {
			return name;
		}
	}
}
