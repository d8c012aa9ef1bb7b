/*
 * Repeating Bukkit task that redraws sidebar lines; start runs it at once and then every 20 ticks,
 * about once a second.
 */
package ru.DorveNor.bedwars.task;

import org.bukkit.scheduler.BukkitRunnable;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.util.Scoreboards;

public class ScoreboardUpdate extends BukkitRunnable {

	@Override
	public void run() {
		Scoreboards.updateContents();
	}
	
	public static void start() {
		new ScoreboardUpdate().runTaskTimer(Main.getInstance(), 0L, 20L);
	}

}
