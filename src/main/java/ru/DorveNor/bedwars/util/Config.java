/*
 * Holds arena settings as static fields that load fills from a Bukkit FileConfiguration, plus
 * title animations parsed from animation.txt in the plugin data folder. Locations are written as
 * world;x;y;z with optional pitch;yaw, and stringToLocation creates any world it cannot find.
 * Team-indexed arrays use slots 0 to 3 in the order Red, Blue, Green, Yellow. load must run before
 * any field or getAnimation is read.
 */
package ru.DorveNor.bedwars.util;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;

import ru.DorveNor.bedwars.Animation;
import ru.DorveNor.bedwars.Main;

public abstract class Config {
	
	public static List<Integer> blocks;
	public static Location lobby;
	public static int team;
	public static int slots;
	public static List<Location> brick;
	public static List<Location> iron;
	public static List<Location> gold;
	public static Location[] spawns;
	public static ArrayList<Location>[] bed;
	public static List<String> lobbys;
	public static String map;
	public static HashMap<String, Integer> multiply;
	private static HashMap<String,Animation> animations = new HashMap<>();

	
	@SuppressWarnings("unchecked")
	public static void load(FileConfiguration config) {
		// Any exception, such as a bad number or a missing key, is caught below and only logged,
		// so fields assigned before the failure keep their new values and later ones keep their
		// old ones.
		try {			
			loadAnimations();
			
			blocks = config.getIntegerList("Blocks");
			lobby = stringToLocation(config.getString("Spawns.Lobby"));			
			team = config.getInt("PlayersInTeam");
			// Four teams per game, so PlayersInTeam 2 gives 8 slots.
			slots = team*4;
			lobbys = config.getStringList("Lobbys");			
			
			map = config.getString("Map");
			
			String[] name = { "Brick", "Iron", "Gold" };
			brick = new ArrayList<Location>();
			iron = new ArrayList<Location>();
			gold = new ArrayList<Location>();
			
			// Index i picks both the key from name and the target list, so the two orders must
			// match.
			for (int i = 0; i < 3; i++) {
				for (String line : config.getStringList("Items."+name[i]))
					switch (i) {
					case 0:
						brick.add(stringToLocation(line));
						break;
					case 1:
						iron.add(stringToLocation(line));
						break;
					case 2:
						gold.add(stringToLocation(line));
						break;
					}
			}
			
			spawns = new Location[4];
			spawns[0] = stringToLocation(config.getString("Spawns.Red"));
			spawns[1] = stringToLocation(config.getString("Spawns.Blue"));
			spawns[2] = stringToLocation(config.getString("Spawns.Green"));
			spawns[3] = stringToLocation(config.getString("Spawns.Yellow"));
			
			bed = new ArrayList[4];
			String[] beds = { "Red", "Blue", "Green", "Yellow" };
			for (int i = 0; i < 4; ++i) {
				ArrayList<Location> loc = new ArrayList<Location>();
				for (String line : config.getStringList("Bed." + beds[i])) {
					loc.add(stringToLocation(line));
				}
				bed[i] = loc;
			}
			
			multiply = new HashMap<String, Integer>();
			// A missing Multiply section yields null here, and the resulting exception ends in the
			// catch.
			for (String key : config.getConfigurationSection("Multiply").getKeys(false)) {
				multiply.put(key, config.getInt("Multiply." + key));
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Main.getInstance().getLogger().info("Ошибка - " + ex.getMessage());
		}
	}
	
	
	@SuppressWarnings("deprecation")
	private static Location stringToLocation(String line) {
		// Example: "arena;10.5;64;-3;0;90" gives x 10.5, y 64, z -3, pitch 0, yaw 90; fewer than
		// four parts throws.
		String[] loc = line.split(";");
		
		World world = Bukkit.getWorld(loc[0]);
		if(world == null) {
			WorldCreator worldCreator = new WorldCreator(loc[0]);
			worldCreator.generator("EmptyGenerator");
			world = Bukkit.createWorld(worldCreator);
			if(Bukkit.getWorld(loc[0]) != null) {
				Main.getInstance().getLogger().info("Создан мир - '" + world.getName()+"'");
			} else {
				Main.getInstance().getLogger().info("Мир не создан - '" + loc[0]+"'");
			}
		}
		
		Location location = new Location(world,
				Double.parseDouble(loc[1]),
				Double.parseDouble(loc[2]),
				Double.parseDouble(loc[3]));
		
		// Any part past z means both pitch and yaw must be present.
		if(loc.length > 4) {
			location.setPitch(Float.parseFloat(loc[4]));
			location.setYaw(Float.parseFloat(loc[5]));
		}
		return location;
	}
	
	private static void loadAnimations() throws IOException {
		animations.clear();
		HashMap<String,List<String>> temp = new HashMap<>();
		
		File anFile = new File(Main.getInstance().getDataFolder(), "animation.txt");
		// saveResource copies the bundled default only when no file exists, so edits on disk are
		// kept.
		if(!anFile.exists()) {
			Main.getInstance().saveResource("animation.txt", false);
		}		
		
		List<String> contents = Files.readLines(anFile, Charset.forName("UTF-8"));
		
		// A non-header line before the first header finds no list and throws.
		String pointer = ""; 
		for(String s : contents) {
			// Example: "[BEDWARS]" starts section BEDWARS; repeating a header replaces its earlier
			// list.
			if(s.startsWith("[") && s.endsWith("]")) {
				pointer = s.substring(1, s.length()-1);
				temp.put(pointer, new ArrayList<String>());
			} else {
				temp.get(pointer).add(s);
			}
		}
		for(String k : temp.keySet()) {
			Animation a = new Animation(k, temp.get(k));
			animations.put(k, a);
		}
	}
	
	public static Animation getAnimation(String name) {
		return animations.get(name);
	}

}
