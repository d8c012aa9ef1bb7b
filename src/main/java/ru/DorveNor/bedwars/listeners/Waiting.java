/*
 * Enforces lobby rules while players wait for a match. The listener registers itself when
 * constructed, and cancel() removes all of its handlers again. It blocks interaction, block
 * changes, damage, hunger, drops and item moves. Joins send players to the lobby, hand out the
 * exit and kit-shop items, and start one shared countdown once the online count reaches half the
 * slots; a quit stops that countdown if fewer than four players would remain. The kit-shop item
 * and the shop inventory work through Kit's give and buyPlayers collections, briefly placing a
 * Gamer in Main's players map to refund kits or read permission levels.
 */
package ru.DorveNor.bedwars.listeners;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import ru.DorveNor.bedwars.GameState;
import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.player.Gamer;
import ru.DorveNor.bedwars.util.Config;
import ru.DorveNor.bedwars.util.Kit;
import ru.DorveNor.bedwars.util.LogHelper;
import ru.DorveNor.bedwars.util.Scoreboards;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Waiting implements Listener {
	
	public Waiting() {
		Bukkit.getServer().getPluginManager().registerEvents(this, Main.getInstance());
	}
	
	/**
	 * Unregisters every handler of this instance from all events; a countdown task that is already
	 * running is not touched by this call.
	 */
	public void cancel() {
		HandlerList.unregisterAll(this);
	}
	
	/**
	 * Runs at HIGHEST, after the LOWEST-priority onLobbyItemInteract, so the lobby item actions
	 * still happen even though the click itself is cancelled here.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteract(PlayerInteractEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		// Falling to block Y 0 or below restores health to 20 (ten hearts) and puts the player
		// back at the lobby point.
		if(event.getTo().getBlockY() <= 0) {
			event.getPlayer().setHealth(20D);
			event.getPlayer().teleport(Config.lobby);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onLogin(PlayerLoginEvent e) {
		// Login is refused only when the online count exactly equals Config.slots.
		if(Bukkit.getOnlinePlayers().size() == Config.slots) {
			e.disallow(PlayerLoginEvent.Result.KICK_FULL, "§cАрена заполнена");
		}
	}
	
	@EventHandler
	public void onFoodChange(FoodLevelChangeEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onLobbyItemInteract(PlayerInteractEvent e) {
		// Only right clicks on air or on a block trigger lobby items, and only while an item is
		// held.
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		ItemStack item = e.getPlayer().getItemInHand();
		if(e.getItem() == null) return;
		if(item == null) return;
		// The magma cream is matched by material alone, not by its display name.
		if(item.getType() == Material.MAGMA_CREAM) Main.getInstance().redirectToLobby(e.getPlayer());
		// The shop item is recognised by its display name, formatted the same way as in onJoin.
		// With a kit pending, the first click asks for confirmation by adding the name to
		// buyPlayers, and the second click refunds the kit and reopens the shop. With no kit
		// pending, the shop opens at once.
		if(e.getItem().getItemMeta().getDisplayName() != null && e.getItem().getItemMeta().getDisplayName().equals(LogHelper.getMessage("&aПокупка наборов &7(ПКМ)"))) {
			if(Kit.give.containsKey(e.getPlayer().getName()) && !Kit.buyPlayers.contains(e.getPlayer().getName())) {
				e.getPlayer().sendMessage(LogHelper.getMessage(Main.getInstance().getPrefix() + "§eНажмите ещё раз, чтобы аннулировать покупку набора "+Kit.getName(Kit.give.get(e.getPlayer().getName()))) + "§e!");
				Kit.buyPlayers.add(e.getPlayer().getName());
				return;
			} else if(Kit.give.containsKey(e.getPlayer().getName()) && Kit.buyPlayers.contains(e.getPlayer().getName())) {
				// giveMoney is reached through a Gamer, so a fresh Gamer is put into the players
				// map for the refund and removed again afterwards.
				Main.getInstance().players.put(e.getPlayer(), new Gamer(e.getPlayer(), null));
				Gamer gamer = Main.getInstance().getGamer(e.getPlayer());
				gamer.giveMoney(e.getPlayer(), Kit.getPrice(Kit.give.get(e.getPlayer().getName())));
				e.getPlayer().sendMessage(LogHelper.getMessage(Main.getInstance().getPrefix() + "§eВам вернули деньги за набор "+Kit.getName(Kit.give.get(e.getPlayer().getName()))) + "§e!");
				Kit.give.remove(e.getPlayer().getName());
				Kit.buyPlayers.remove(e.getPlayer().getName());
				Main.getInstance().players.remove(e.getPlayer());
				// 54 slots is six rows; the title must equal the one onInventoryClick checks, or
				// shop clicks are not handled.
				Inventory shop = Bukkit.createInventory(null, 54, "Покупка наборов");
				e.getPlayer().openInventory(Kit.createShop(shop, e.getPlayer()));
				return;
			} else if(!Kit.give.containsKey(e.getPlayer().getName())) {
				Inventory shop = Bukkit.createInventory(null, 54, "Покупка наборов");
				e.getPlayer().openInventory(Kit.createShop(shop, e.getPlayer()));
				return;
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onDrop(PlayerDropItemEvent e) {
		e.setCancelled(true);
	}
	
	/**
	 * Remaining countdown seconds, shared by every instance through the static field; task holds
	 * the running timer and is null when no countdown is active.
	 */
	static public int time;
	BukkitTask task;
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		PermissionUser user = PermissionsEx.getPermissionManager().getUser(e.getPlayer());
		e.getPlayer().setDisplayName(user.getPrefix().replace("&", "§") + e.getPlayer().getName());
		e.setJoinMessage(Main.getInstance().getPrefix() + e.getPlayer().getDisplayName() + "§e присоединился к игре (§c" + Bukkit.getOnlinePlayers().size()+"§e/§c" + Config.slots+ "§e).");
		e.getPlayer().teleport(Config.lobby);
		ItemStack item = new ItemStack(Material.MAGMA_CREAM);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§cВыход в Lobby §7(ПКМ)");
		item.setItemMeta(meta);
		e.getPlayer().getInventory().setItem(8, item);
		ItemStack kitItem = new ItemStack(Material.MAGMA_CREAM, 1);
		ItemMeta kitMeta = kitItem.getItemMeta();
		kitMeta.setDisplayName(LogHelper.getMessage("&aПокупка наборов &7(ПКМ)"));
		kitItem = new ItemStack(Material.EMERALD);
		kitItem.setItemMeta(kitMeta);
		e.getPlayer().getInventory().setItem(4, kitItem);
		// The integer threshold slots*50/100 must be hit exactly; for example, 16 slots gives 8
		// and 10 slots gives 5. The null check makes sure later joins do not start a second timer.
		if(Bukkit.getOnlinePlayers().size() == (Config.slots * 50 / 100) && task == null) {
			time = 60;
			// Runs once a second (every 20 ticks), starting with no delay.
			task = new BukkitRunnable() {
				public void run() {
					
					// At zero the game starts and the runnable cancels itself; the task field
					// keeps its reference.
					if(time == 0) {
						Main.getInstance().startGame();
						cancel();
						return;
					}
					// Shortens the countdown when the online count exactly equals 70%, 90% or 100%
					// of slots, and only when time is still at or above the target, so it never
					// lengthens. With 16 slots, 11 players set 30, 14 set 15 and 16 set 5.
					if(Bukkit.getOnlinePlayers().size() == (Config.slots * 70 / 100) && time >= 30) time = 30; else if(Bukkit.getOnlinePlayers().size() == (Config.slots * 90 / 100) && time >= 15) time = 15; else if(Bukkit.getOnlinePlayers().size() == Config.slots && time >= 5) {
						time = 5;
					}
					
					for(Player player : Bukkit.getOnlinePlayers()) {
						// Titles and a sound play at 60 and 30, then every second from 10 down;
						// zero never reaches this point because of the early return.
						if(time % 30 == 0) {
							Main.getNMS().sendTitle(player, 0, 100, 0, "§a"+time, "§eПриготовтесь к битве!");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 2F, 2F);
						}
						if(time <= 10) {
							Main.getNMS().sendTitle(player, 0, 100, 0, "§a"+time, "§eПриготовтесь к битве!");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 2F, 2F);
						}
						
						// The XP bar shows the fraction of the full 60 seconds: 60 fills it and 30
						// gives 0.5, while the level number shows the seconds.
						float exp = time / 60F;
						player.setExp(exp);
						player.setLevel(time);
					}
					
					// Decremented after display, so players see 60 on the first tick and 1 on the
					// last before the game starts.
					time--;
				}
			}.runTaskTimer(Main.getInstance(), 0, 20);
		}
		Gamer.getLobbyPlayers().add(e.getPlayer());
		// The state is set to WAITING on every join, not only the first.
		Main.getInstance().setState(GameState.WAITING);
		Scoreboards.setScoreboard(e.getPlayer());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		e.setQuitMessage(null);
		// During the quit event the leaving player is still counted online, which is why this check
		// and the message below subtract 1. Clearing the task lets a later join start a new countdown.
		if(Bukkit.getOnlinePlayers().size() - 1 < 4) {
			if(task != null) task.cancel();
			task = null;
			Bukkit.broadcastMessage(Main.getInstance().getPrefix() + "Недостаточно игроков для старта!");
			// Clears the XP bar and level for everyone still counted online, which includes the
			// leaving player.
			for(Player player : Bukkit.getOnlinePlayers()) {
				player.setExp(0F);
				player.setLevel(0);
			}
		}
		Gamer.getLobbyPlayers().remove(e.getPlayer());
		// A kit bought but not yet used is refunded at its price through a temporary Gamer, like
		// the refund in onLobbyItemInteract.
		if(Kit.give.containsKey(e.getPlayer().getName())) {
			Main.getInstance().players.put(e.getPlayer(), new Gamer(e.getPlayer(), null));
			Gamer gamer = Main.getInstance().getGamer(e.getPlayer());
			gamer.giveMoney(e.getPlayer(), Kit.getPrice(Kit.give.get(e.getPlayer().getName())));
			Kit.give.remove(e.getPlayer().getName());
			Main.getInstance().players.remove(e.getPlayer());
		}
		// The count shown is online players minus the one leaving, for example 7/16 when eight
		// were online.
		Bukkit.broadcastMessage(Main.getInstance().getPrefix() + e.getPlayer().getDisplayName()+" §eпокинул игру (§c" + (Bukkit.getOnlinePlayers().size() - 1) + "§e/§c" + Config.slots+ "§e)");
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		// The server list shows the waiting text and reports Config.slots as the maximum player
		// count.
		e.setMotd("§2Ожидание");
		e.setMaxPlayers(Config.slots);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInventoryClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		ItemStack clicked = e.getCurrentItem();
		Inventory inventory = e.getInventory();
		// Every click in any inventory places a fresh Gamer for the clicker, so getPerm can be
		// read below.
		Main.getInstance().players.put(player, new Gamer(player, null));
		Gamer gamer = Main.getInstance().getGamer(player);
		// Only named items in the shop inventory, identified by its title, are handled, and the
		// click is cancelled so shop items cannot be taken.
		if(inventory.getName().equals("Покупка наборов") && clicked != null && clicked.getItemMeta() != null && clicked.getItemMeta().getDisplayName() != null){
			e.setCancelled(true);
			// Names from the config keys Donate.ONE to Donate.SIX, plus the balance label, go to
			// the permission checks; any other named item is bought directly in the else branch.
			if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.ONE.Name"))) || clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.TWO.Name"))) || clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.THREE.Name"))) || clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.FOUR.Name"))) || clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.FIGHT.Name"))) || clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.SIX.Name"))) || clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage("&aМонеток: &6" + Math.round( Main.getInstance().economy.getBalance( player.getName() ) )) )) {
				// donate kits require the matching permission level
				if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.ONE.Name"))) && gamer.getPerm(player) >= 1) {
					// The Nth donate kit needs level N or higher; for example, level 3 allows ONE,
					// TWO and THREE but not FOUR.
					Kit.buy(player, clicked.getItemMeta().getDisplayName());
					player.closeInventory();
					Main.getInstance().players.remove(player);
					return;
				} else if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.TWO.Name"))) && gamer.getPerm(player) >= 2) {
					Kit.buy(player, clicked.getItemMeta().getDisplayName());
					player.closeInventory();
					Main.getInstance().players.remove(player);
					return;
				} else if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.THREE.Name"))) && gamer.getPerm(player) >= 3) {
					Kit.buy(player, clicked.getItemMeta().getDisplayName());
					player.closeInventory();
					return;
				} else if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.FOUR.Name"))) && gamer.getPerm(player) >= 4) {
					Kit.buy(player, clicked.getItemMeta().getDisplayName());
					player.closeInventory();
					Main.getInstance().players.remove(player);
					return;
				} else if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.FIGHT.Name"))) && gamer.getPerm(player) >= 5) {
					Kit.buy(player, clicked.getItemMeta().getDisplayName());
					player.closeInventory();
					Main.getInstance().players.remove(player);
					return;
				} else if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.SIX.Name"))) && gamer.getPerm(player) >= 6) {
					Kit.buy(player, clicked.getItemMeta().getDisplayName());
					player.closeInventory();
					Main.getInstance().players.remove(player);
					return;
				} else if(clicked.getItemMeta().getDisplayName().equals(LogHelper.getMessage("&aМонеток: &6" + Math.round( Main.getInstance().economy.getBalance( player.getName() ) )) )) {
					player.updateInventory();
					return;
				}
				// Reached only when a donate kit name matched but the player's level was below its
				// number.
				player.sendMessage( LogHelper.getMessage(Main.getInstance().getPrefix() + "§eУ вас недостаточно прав для данного набора!") );
				Main.getInstance().players.remove(player);
				return;
			} else {
				// Regular kits have no permission check and go straight to Kit.buy.
				Kit.buy(player, clicked.getItemMeta().getDisplayName());
				player.closeInventory();
				return;
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemMove(InventoryMoveItemEvent e) {
		// Cancels automated item transfers between inventories, such as those done by hoppers.
		e.setCancelled(true);
	}
}
