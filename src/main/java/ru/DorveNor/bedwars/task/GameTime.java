/*
 * Counts whole seconds since the last start and formats them as mm:ss; 125 seconds gives 02:05.
 */
package ru.DorveNor.bedwars.task;

import org.bukkit.scheduler.BukkitRunnable;

import ru.DorveNor.bedwars.Main;

public class GameTime extends BukkitRunnable {
	
	private static int seconds = 0;

	@Override
	public void run() {
		seconds++;
	}
	
	public static void start() {
		seconds = 0;
		new GameTime().runTaskTimer(Main.getInstance(), 20L, 20L);
	}
	
	public static String getCompleteTime() {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

}
