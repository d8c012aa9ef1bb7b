/*
 * Runs a villager shop whose categories, items and prices all come from the plugin config. The
 * constructor stores the config, registers this listener and builds one shared 27-slot main
 * inventory: category icons sit in slots 9–17 and filler panes fill the top and bottom rows.
 * Right-clicking any villager as a non-spectator reopens that inventory one tick later. Clicking a
 * middle-row icon refills the matching static IconMenu from "Menu.N.NPC" and opens it. A click in
 * that menu spends the player's experience levels on the chosen recipe. The static config must be
 * assigned by the constructor before any menu is filled or clicked.
 */
package ru.DorveNor.bedwars.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scheduler.BukkitRunnable;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.listeners.IconMenu;
import ru.DorveNor.bedwars.player.Gamer;

public class Shop implements Listener {

    /**
     * Single inventory instance opened for every player; clicks in it are always cancelled, so its
     * contents stay as createShop left them.
     */
    private static Inventory inventory;
    /**
     * Static so the static IconMenu handlers and itemFromConfig can read it; it stays null until a
     * Shop is constructed.
     */
    static FileConfiguration config;

    public Shop() {
        // Must come before createShop, because itemFromConfig reads config; with it still null
        // every category slot would fail, print a trace and stay empty.
        config = Main.getInstance().getConfig();
        Bukkit.getServer().getPluginManager().registerEvents(this, Main.getInstance());
        createShop();
    }
    /**
     * LOWEST priority runs this before other handlers. It cancels damage to every villager in
     * every world, not only those used as shops.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onEntityDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Villager) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onNpcClick(PlayerInteractEntityEvent e) {
        Player player = e.getPlayer();
        Entity entity = e.getRightClicked();
        // Any villager acts as a shop keeper; no tag or name is checked.
        if (!(entity instanceof Villager)) return;
        Gamer gamer = Main.getInstance().getGamer(e.getPlayer());
        if (!gamer.isSpectator()) {
            openMenu(player);
        }
    }

    /**
     * The closeInventory call and the delayed open both act on the same captured player reference.
     */
    private static void openMenu(Player player) {
        player.closeInventory();
        // open the shop one tick after the current inventory has been closed
        new BukkitRunnable()
        {
            public void run()
            {
                player.openInventory(inventory);
            }
        }.runTaskLater(Main.getInstance(), 1L);
    }

    private void createShop() {
        // The title doubles as the shop's identity: onInventoryClick matches on this exact string,
        // so both places must change together. 27 slots give three rows.
        inventory = Bukkit.createInventory(null, 27, "Магазин");
        // Slot i reads section Menu.(i-8), so slot 9 shows Menu.1 and slot 17 shows Menu.9.
        // names=true applies display name, lore and hidden attributes. A failing category only
        // leaves its own slot empty.
        for(int i=9;i<18;i++){
            try{
                ItemStack item = itemFromConfig("Menu."+(i-8),true);

                inventory.setItem(i,item);
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
		
		// Filler pane with data value 15 and a single-space name, so hovering shows an empty title
		// instead of the default item name.
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		
		// Top row, slots 0–8.
		for(int i=0;i<9;i++)
			inventory.setItem(i, item);
		
		// Bottom row, slots 18–26.
		for(int i=18;i<27;i++)
			inventory.setItem(i, item);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Cast happens before the title check, on every inventory click on the server.
        Player p = (Player)e.getWhoClicked();
        // Any inventory carrying this title is treated as the shop, whoever created it.
        if(!e.getInventory().getName().equals("Магазин")) return;
        // Cancels every click while the shop is the top inventory, including clicks in the
        // player's own inventory below it. Nothing can be taken, placed or shift-moved.
        e.setCancelled(true);
        // Raw slots index the whole view, so 9–17 can only be the shop's middle row; the player's
        // own slots start at 27.
        int slot = e.getRawSlot();
        if(slot >= 9 && slot < 18){
            try{
                open(p, slot);
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
            return;
        }
    }

    /**
     * Maps a middle-row slot to its category. For example, slot 12 fills menu4 from "Menu.4.NPC"
     * and opens it. Other slot values do nothing. The options are rebuilt from config on every
     * open, and because the menus are static, every viewer shares the refreshed options.
     */
    public static void open(Player player,int slot) {
        if(slot == 9){
            openMenus1(player, "Menu."+(slot-8)+".NPC");
            menu1.open(player);
        }
        else
        if(slot == 10){
            openMenus2(player, "Menu."+(slot-8)+".NPC");
            menu2.open(player);
        }
        else
        if(slot == 11){
            openMenus3(player, "Menu."+(slot-8)+".NPC");
            menu3.open(player);
        }
        else
        if(slot == 12){
            openMenus4(player, "Menu."+(slot-8)+".NPC");
            menu4.open(player);
        }
        else
        if(slot == 13){
            openMenus5(player, "Menu."+(slot-8)+".NPC");
            menu5.open(player);
        }
        else
        if(slot == 14){
            openMenus6(player, "Menu."+(slot-8)+".NPC");
            menu6.open(player);
        }
        else
        if(slot == 15){
            openMenus7(player, "Menu."+(slot-8)+".NPC");
            menu7.open(player);
        }
        else
        if(slot == 16){
            openMenus8(player, "Menu."+(slot-8)+".NPC");
            menu8.open(player);
        }
        else
        if(slot == 17){
            openMenus9(player, "Menu."+(slot-8)+".NPC");
            menu9.open(player);
        }
    }

    /**
     * Purchase handler for category 1, built once when the Shop class initialises. It walks
     * recipes 1..Menu.1.items and compares the clicked option name with each recipe's name,
     * ignoring case. On a match, a level of at least the price (default 1) is charged. For
     * example, level 5 with price 3 leaves level 2, and the item is built with names=false. A
     * lower level plays the failure sound and sends a message. There is no break, so recipes
     * sharing a name are each bought in turn.
     */
    private static IconMenu menu1 = new IconMenu("Блоки", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.1.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.1.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.1.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.1.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.1.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
    /**
     * Same purchase flow as menu1, for section Menu.2, opened from slot 10.
     */
    private static IconMenu menu2 = new IconMenu("Броня", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.2.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.2.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.2.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.2.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.2.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
    /**
     * Same purchase flow as menu1, for section Menu.3, opened from slot 11.
     */
    private static IconMenu menu3 = new IconMenu("Кирки", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.3.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.3.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.3.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.3.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.3.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
    /**
     * Same purchase flow as menu1, for section Menu.4, opened from slot 12.
     */
    private static IconMenu menu4 = new IconMenu("Мечи", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.4.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.4.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.4.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.4.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.4.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
	/**
	 * Same purchase flow as menu1, for section Menu.5, opened from slot 13.
	 */
	private static IconMenu menu5 = new IconMenu("Лук", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.5.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.5.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.5.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.5.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.5.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
    /**
     * Same purchase flow as menu1, for section Menu.6, opened from slot 14.
     */
    private static IconMenu menu6 = new IconMenu("Еда", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.6.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.6.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.6.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.6.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.6.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
    /**
     * Same purchase flow as menu1, for section Menu.7, opened from slot 15.
     */
    private static IconMenu menu7 = new IconMenu("Сундуки", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.7.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.7.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.7.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.7.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.7.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
    /**
     * Same purchase flow as menu1, for section Menu.8, opened from slot 16.
     */
    private static IconMenu menu8 = new IconMenu("Зелья", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.8.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.8.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.8.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.8.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.8.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());
    /**
     * Same purchase flow as menu1, for section Menu.9, opened from slot 17.
     */
    private static IconMenu menu9 = new IconMenu("Разное", 9, new IconMenu.OptionClickEventHandler(){public void onOptionClick(IconMenu.OptionClickEvent event){Player p = event.getPlayer();String name = event.getName().toLowerCase();for(int i=1;i<=config.getInt("Menu.9.items");i++){if(name.equalsIgnoreCase(config.getString("Menu.9.NPC.Recipe"+i+".name"))){try{if(p.getLevel()>=config.getInt("Menu.9.NPC.Recipe"+i+".price",1)){p.playSound(p.getLocation(),Sound.LEVEL_UP,2,2);p.setLevel(p.getLevel()-config.getInt("Menu.9.NPC.Recipe"+i+".price",1));p.getInventory().addItem(new ItemStack[]{itemFromConfig("Menu.9.NPC.Recipe"+i,false)});p.updateInventory();}else{p.playSound(p.getLocation(),Sound.IRONGOLEM_DEATH,2,2);p.sendMessage(Main.getInstance().getPrefix() + "Недостаточно очков для покупки предмета!");}}catch(Exception ignore){ignore.printStackTrace();}}}}},Main.getInstance());

    /**
     * Fills menu1 so that recipe i lands in option i-1. With Menu.1.items = 3, options 0, 1 and 2
     * come from Recipe1..Recipe3. Options past the current count are not cleared. The lore shown
     * is a blank line plus the price in colour codes. The price uses the same default of 1 that
     * the purchase handler charges, so the shown and charged prices agree.
     */
    private static void openMenus1(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.1.items");i++){
            try{
                // The icon is built with names=true. The option name read here is the string the
                // purchase handler later compares against.
                menu1.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu2 and count Menu.2.items.
     */
    private static void openMenus2(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.2.items");i++){
            try{
                menu2.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu3 and count Menu.3.items.
     */
    private static void openMenus3(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.3.items");i++){
            try{
                menu3.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu4 and count Menu.4.items.
     */
    private static void openMenus4(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.4.items");i++){
            try{
                menu4.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu5 and count Menu.5.items.
     */
    private static void openMenus5(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.5.items");i++){
            try{
                menu5.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu6 and count Menu.6.items.
     */
    private static void openMenus6(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.6.items");i++){
            try{
                menu6.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu7 and count Menu.7.items.
     */
    private static void openMenus7(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.7.items");i++){
            try{
                menu7.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu8 and count Menu.8.items.
     */
    private static void openMenus8(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.8.items");i++){
            try{
                menu8.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
	
    /**
     * Same fill as openMenus1, for menu9 and count Menu.9.items.
     */
    private static void openMenus9(Player p, String path) {
        for(int i=1; i<= config.getInt("Menu.9.items");i++){
            try{
                menu9.setOption(i-1, itemFromConfig(path+".Recipe"+i,true)
                        ,config.getString(path+".Recipe"+i+".name","")," ","§fЦена: §c"+config.getInt(path+".Recipe"+i+".price",1));
            }
            catch(Exception ignore){
            	ignore.printStackTrace();
            }
        }
    }
    
    /**
     * Builds an item from the keys id, subid, name, amount, lore and enchants under the given
     * path. Missing keys default to id 1, subid 0 and amount 1. The numeric-ID ItemStack
     * constructor is deprecated, hence the suppression. With names=false, only the material,
     * amount, subid and enchants are applied, which is how purchased items differ from their shop
     * icons.
     */
    @SuppressWarnings("deprecation")
    public static ItemStack itemFromConfig(String path, boolean names) {
        int ID = config.getInt(path+".id",1);
        short subID = (short)config.getInt(path+".subid",0);
        String name = config.getString(path+".name",null);
        int amount = config.getInt(path+".amount", 1);
        // Bukkit's getStringList returns an empty list for a missing key, so the null checks below
        // pass and empty lore or enchant lists are applied as-is.
        List<String> lore = config.getStringList(path+".lore");
        List<String> enchants = config.getStringList(path+".enchants");

        // subID becomes the stack's durability/data value.
        ItemStack item = new ItemStack(ID, amount, subID);
		
		// leather armour pieces (298-301) get dyed black
		if(ID == 298 || ID == 299 || ID == 300 || ID == 301){
			// Purchased leather armour (names=false) keeps its default colour; only shop icons are
			// dyed.
			if(names){
				// This cast is valid only because the ID check above limits this branch to leather
				// armour IDs.
				LeatherArmorMeta im = (LeatherArmorMeta) item.getItemMeta();
				im.setColor(Color.BLACK);
				if(name != null) im.setDisplayName(name);
				if(lore != null) im.setLore(lore);
				// Hides attribute-modifier lines in the tooltip.
				im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
				item.setItemMeta(im);
			}
		}
		else{
			if(names){
				ItemMeta meta = item.getItemMeta();
				if(name != null) meta.setDisplayName(name);
				if(lore != null) meta.setLore(lore);
				meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
				item.setItemMeta(meta);
			}
		}
		
        // Runs for both icons and purchased items, so enchants always carry over to what the
        // player receives.
        if(enchants != null){
            // Fetched after any name/lore meta was stored above, so writing it back at the end
            // keeps those values.
            ItemMeta meta = item.getItemMeta();
            Map<Enchantment, Integer> map = new HashMap<>();
            for(String line:enchants){
                try{
                    // Each entry is "id:level". For example, "16:2" gives enchantment id 16 at
                    // level 2. A line without a colon or with non-numbers throws and is skipped by
                    // the empty catch.
                    String[] ench = line.split(":");
                    map.put(Enchantment.getById(Integer.parseInt(ench[0])), Integer.parseInt(ench[1]));
                    // true ignores level restrictions, so levels above the vanilla maximum and
                    // enchants on any item type are accepted.
                    meta.addEnchant(Enchantment.getById(Integer.parseInt(ench[0])), Integer.parseInt(ench[1]), true);
                }
                catch(Exception ignore){}
            }
            item.setItemMeta(meta);
        }
        return item;
    }
}
