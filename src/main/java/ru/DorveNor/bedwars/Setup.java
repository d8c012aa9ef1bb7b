/*
 * Handles /bw while the plugin runs in setup mode. It stores the admin's current position into the
 * plugin config as spawn, bed and resource points, then saves the config. The constructor
 * registers it as the command executor and as an event listener. Positions are written as
 * world;x;y;z, with pitch;yaw added on request, so the game side can read them back.
 */
package ru.DorveNor.bedwars;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Setup implements CommandExecutor, Listener { 

   /**
    * The plugin's shared configuration object, which Main.saveConfig writes to disk after each
    * change.
    */
   FileConfiguration config;

   public Setup() { //Register command and events
       Main main = Main.getInstance();
       this.config = main.getConfig();  // load config
       main.getCommand("bw").setExecutor(this); // commands
       main.getServer().getPluginManager().registerEvents(this,main); // register listener
   }

   @Override
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

       // Fewer than two arguments only prints help, so even a bare "tp" lands here.
       if (args.length < 2) { //help commands
           sender.sendMessage("§fДоступные команды §eBEDWARS§f:");
           sender.sendMessage("§c/bw setspawn Lobby §8-§f Точка лобби.");
           sender.sendMessage("§c/bw setspawn Red §8-§f Точка спавна красных.");
           sender.sendMessage("§c/bw setspawn Blue §8-§f Точка спавна синих.");
           sender.sendMessage("§c/bw setspawn Green §8-§f Точка спавна зелёных.");
           sender.sendMessage("§c/bw setspawn Yellow §8-§f Точка спавна жёлтых.");
           sender.sendMessage("§c/bw setitem Brick §8-§f Точка спавна кирпича.");
           sender.sendMessage("§c/bw setitem Iron §8-§f Точка спавна железа.");
           sender.sendMessage("§c/bw setitem Gold §8-§f Точка спавна голды.");
           sender.sendMessage("§c/bw setbed Red/Blue/Green/Yellow §8-§f Точка спавна кроватей.");
           sender.sendMessage("§fРазработчик плагина: §eExampleDev");
           return true;
       }

       // Console senders with two or more arguments get no reply.
       if (!(sender instanceof Player)) return true; //Only player can setup

       Player player = (Player) sender;

       boolean pitch = false;
       // Any third argument, whatever its value, adds pitch and yaw. For example, "/bw setspawn
       // Red x" stores the view direction too.
       if (args.length == 3) pitch = true;

       // An unknown subcommand falls through the switch and the unchanged config is saved.
       switch (args[0]) {
           case "setspawn":
               // A spawn is a single value, so setting it again replaces the old point.
               config.set("Spawns." + args[1], locationToString(player.getLocation(), pitch));
               sender.sendMessage("§fТочка " + args[1] +" установленна");
               break;

           case "setbed": //Позиция кровати - блок, на котором стоит игрок.
               // Bed and item points are lists. Each call appends to the stored list, so repeated
               // commands add more points.
               List<String> beds = config.getStringList("Bed." +args[1]);
               beds.add(locationToString(player.getLocation().getBlock().getLocation(), false));
               config.set("Bed." + args[1],beds);
               sender.sendMessage("§fТочка кровати команды "+ args[1] +" установленна");
               break;

           case "setitem": //Точка спавна ресурса.
               List<String> loc = config.getStringList("Items." +args[1]);
               loc.add(locationToString(player.getLocation(), pitch));
               config.set("Items." + args[1],loc);
               sender.sendMessage("§fТочка спавна " + args[1] +" установленна");
               break;

           case "tp": //Телепорт в мир по координатам.
               if (args.length < 5) {
                   sender.sendMessage("§c/bw tp <мир> <x> <y> <z> §8-§f Телепорт в мир по координатам.");
                   return true;
               }
               // Non-numeric coordinates make parseDouble throw NumberFormatException, and an
               // unknown world name makes Bukkit.getWorld return null.
               Location location = new Location(Bukkit.getWorld(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
               player.teleport(location);
               sender.sendMessage("§fТелепортация на " + args[1]);
               // Returns early and skips saveConfig, because teleporting changes no config.
               return true;
       }
       Main.getInstance().saveConfig(); //save changes
       return true;
   }

   /**
    * For world w at 1.5, 64.0, -3.0 with the flag set, this gives "w;1.5;64.0;-3.0;" followed by
    * pitch and then yaw, in that order.
    */
   private String locationToString(Location loc, boolean pitch) { //Формат: мир;x;y;z[;pitch;yaw]
       String s = loc.getWorld().getName();

       s += ";" + loc.getX();
       s += ";" + loc.getY();
       s += ";" + loc.getZ();

       if (pitch) {
           s += ";" + loc.getPitch();
           s += ";" + loc.getYaw();
       }

       return s;
   }

}
