/*
 * Gives spectators their hotbar tools and handles the two menus those tools open. Right clicks by
 * non-spectators pass through untouched. A spectator's right click is always cancelled, and then
 * the held item decides: the compass opens the teleporter, material 404 opens the settings menu
 * and magma cream sends the player to a lobby. onInventoryClick recognises both menus by title, so
 * those strings must stay identical in both methods.
 */
package ru.DorveNor.bedwars.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.player.Gamer;
import ru.DorveNor.bedwars.util.Config;
import ru.DorveNor.bedwars.util.Teams;

/**
 * Spectator items: teleporter, settings and the way back to a lobby.
 */
public class PlayerListener implements Listener {
	
	public PlayerListener() {
		Bukkit.getServer().getPluginManager().registerEvents(this, Main.getInstance());
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSpectatorInteract(PlayerInteractEvent e) {
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		Player player = e.getPlayer();
		Gamer gamer = Main.getInstance().getGamer(player);
		// Players without a Gamer are ignored.
		if(gamer == null || !gamer.isSpectator()) return;
		e.setCancelled(true);
		ItemStack item = player.getItemInHand();
		if(item == null) return;
		if(item.getType() == Material.COMPASS) {
			// Rounds Config.slots up to whole rows of 9 and caps the result at 54: 16 slots give
			// 18, and 4 give 9.
			Inventory inv = Bukkit.createInventory(null, Math.min(54, (Config.slots + 8) / 9 * 9), "Телепортатор");
			for(Teams team : Main.getInstance().getTeams()) {
				for(Player p : team.getPlayers()) {
					ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
					ItemMeta meta = head.getItemMeta();
					// onInventoryClick turns this name back into a player by stripping the colour,
					// so the name must be the only plain text.
					meta.setDisplayName(team.getColor() + p.getName());
					head.setItemMeta(meta);
					// addItem fills the first free slot; heads that no longer fit are not added.
					inv.addItem(head);
				}
			}
			player.openInventory(inv);
		} else if(item.getType() == Material.getMaterial(404)) {
			Inventory inv = Bukkit.createInventory(null, 9, "Настройка смотрящих");
			// Slots 2, 4 and 6 must match the slot checks in onInventoryClick.
			inv.setItem(2, toggle("Ночное зрение", gamer.isNightVision()));
			inv.setItem(4, toggle("Видеть смотрящих", gamer.isSeeSpectators()));
			inv.setItem(6, toggle("Быстрый полёт", gamer.isFastFly()));
			player.openInventory(inv);
		} else if(item.getType() == Material.MAGMA_CREAM) {
			Main.getInstance().redirectToLobby(player);
		}
	}
	
	/**
	 * Lime pane when on, red pane when off.
	 */
	private ItemStack toggle(String name, boolean on) {
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) (on ? 5 : 14));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§e" + name + ": " + (on ? "§aвключено" : "§cвыключено"));
		item.setItemMeta(meta);
		return item;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		String title = e.getInventory().getName();
		if(!title.equals("Телепортатор") && !title.equals("Настройка смотрящих")) return;
		// Cancelled so that nothing can be taken out of either menu.
		e.setCancelled(true);
		Player player = (Player) e.getWhoClicked();
		Gamer gamer = Main.getInstance().getGamer(player);
		int slot = e.getRawSlot();
		
		if(title.equals("Телепортатор")) {
			ItemStack item = e.getCurrentItem();
			if(item == null || item.getType() != Material.SKULL_ITEM) return;
			// A player who went offline gives null, and the click only closes the menu.
			Player target = Bukkit.getPlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
			player.closeInventory();
			if(target != null) player.teleport(target.getLocation());
			return;
		}
		
		if(slot == 2) {
			// The setter returns the new state, which decides whether the effect is added or
			// removed; Integer.MAX_VALUE ticks keeps it on for the rest of the game.
			if(gamer.setNightVision(!gamer.isNightVision())) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
			} else {
				player.removePotionEffect(PotionEffectType.NIGHT_VISION);
			}
			// The pane in the open menu is replaced so that it shows the new state at once.
			e.getInventory().setItem(2, toggle("Ночное зрение", gamer.isNightVision()));
		} else if(slot == 4) {
			boolean see = gamer.setSeeSpectators(!gamer.isSeeSpectators());
			// Only other spectators are shown or hidden; players still in the game are not
			// touched.
			for(Player p : Bukkit.getOnlinePlayers()) {
				Gamer other = Main.getInstance().getGamer(p);
				if(p == player || other == null || !other.isSpectator()) continue;
				if(see) player.showPlayer(p); else player.hidePlayer(p);
			}
			e.getInventory().setItem(4, toggle("Видеть смотрящих", see));
		} else if(slot == 6) {
			// 0.2 when fast flight is on, and 0.1, Bukkit's default, when it is off.
			player.setFlySpeed(gamer.setFastFly(!gamer.isFastFly()) ? 0.2f : 0.1f);
			e.getInventory().setItem(6, toggle("Быстрый полёт", gamer.isFastFly()));
		}
	}
}
