/*
 * Repeating Bukkit task that advances the sidebar title animation; start schedules it after 5
 * ticks, then every 3 ticks.
 */
package ru.DorveNor.bedwars.task;

import org.bukkit.scheduler.BukkitRunnable;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.util.Scoreboards;

public class ScoreboardTitleUpdate extends BukkitRunnable {

	@Override
	public void run() {
		Scoreboards.updateTitle();
	}
	
	public static void start() {
		new ScoreboardTitleUpdate().runTaskTimer(Main.getInstance(), 5L, 3L);
	}

}
