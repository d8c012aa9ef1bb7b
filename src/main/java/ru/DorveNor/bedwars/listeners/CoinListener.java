/*
 * Turns picked-up bricks, iron and gold into coins, stored as the player's experience level, for
 * players who are not spectators. onItemPickup filters by material, cancels the pickup and removes
 * the item entity, then reward adds the amount to the level. A task one second later sets the
 * experience bar to the level divided by 5000. Once the level is above 5000, these pickups are
 * only cancelled and a message is shown instead.
 */
package ru.DorveNor.bedwars.listeners;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.scheduler.BukkitRunnable;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.player.Gamer;
import ru.DorveNor.bedwars.util.ActionBar;

@SuppressWarnings("deprecation")
public class CoinListener implements Listener {

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		
		Gamer gamer = Main.getInstance().getGamer(p);
		if(!gamer.isSpectator()) {
			
			float max = 5000f;
			
			if(e.getItem().getItemStack().getType() != Material.CLAY_BRICK &&
					e.getItem().getItemStack().getType() != Material.IRON_INGOT &&
					e.getItem().getItemStack().getType() != Material.GOLD_INGOT) {
				return;
			}
			
			// The check uses the level before this pickup, so a player at 4990 who picks up gold
			// ends at 5050; the cap only blocks later pickups.
			if(p.getLevel() <= max) {
				e.setCancelled(true);
				e.getItem().remove();
				reward(p, e.getItem().getItemStack().getType());
				
				new BukkitRunnable() {
					
					@Override
					public void run() {
						// Runs 20 ticks after the reward; 2500 coins gives 2500 / 5000f = 0.5, a
						// half-filled bar.
						float exp = p.getLevel() / max;
						p.setExp(exp);	
					}
				}.runTaskLater(Main.getInstance(), 20);
			} else {
				e.setCancelled(true);
				new ActionBar("§aВы собрали максимальное количество монеток!").sendToPlayer(p);
			}
			
		}
	}

	public void reward(Player p, Material type) {
		p.playSound(p.getLocation(), Sound.NOTE_PLING, 2, 2);
		int coins = p.getLevel();
		int total = 0;
		
		if(type == Material.CLAY_BRICK) {
			total = coins + 2;
			// The action bar shows the coin count from before the addition, followed by the gain
			// in brackets.
			new ActionBar("Монеток: §6§l"+coins+" §8(+2)").sendToPlayer(p);
		} else if(type == Material.IRON_INGOT) {
			total = coins + 25;
			new ActionBar("Монеток: §6§l"+coins+" §8(+25)").sendToPlayer(p);
		} else if(type == Material.GOLD_INGOT) {
			total = coins + 60;
			new ActionBar("Монеток: §6§l"+coins+" §8(+60)").sendToPlayer(p);
		}
		
		
		// total stays 0 for any other material, so calling reward with another type sets the level
		// to 0.
		p.setLevel(total);
	}
}
