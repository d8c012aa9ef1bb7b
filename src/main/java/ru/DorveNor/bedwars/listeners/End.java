/*
 * Puts the server into a finished-game state as soon as an instance is created: it registers
 * itself as a listener and saves stats at once. From then on it rejects every login, cancels all
 * entity damage and shows a reload notice in the server list.
 */
package ru.DorveNor.bedwars.listeners;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;

import ru.DorveNor.bedwars.Main;

public class End implements Listener {

	public End() {
		Bukkit.getServer().getPluginManager().registerEvents(this, Main.getInstance());
		Main.getInstance().saveStats();
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cИгра на данной арене уже закончилась!");
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		e.setMotd("§9Перезагрузка");
	}
	
}
