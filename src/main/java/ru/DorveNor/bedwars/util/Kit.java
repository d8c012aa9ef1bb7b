/*
 * Defines the coin-priced item kits of a game shop and records which kit each player has bought.
 * createShop fills a given inventory with one display icon per kit. At the same time it rebuilds
 * the static kits list with matching names and prices. buy looks a kit up in that list by name,
 * charges the player through Gamer and records the choice in the give map. giveItems later hands
 * each recorded kit's items to players who are online. Because buy only searches kits, createShop
 * must have run at least once before any purchase can match, and all of this state is static and
 * shared by every player.
 */
package ru.DorveNor.bedwars.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.player.Gamer;

/**
 * One kit's display name, coin price and item list. Inside this class, instances are only built by
 * createKit, and the static fields hold the shared catalogue and the purchase records.
 */
public class Kit {

    /**
     * Display name and lookup key for buy. createShop stores the same string it sets as the icon's
     * display name, so a name read from a shop icon compares equal here.
     */
    private String name;
    /**
     * Cost in coins. buy passes it to Gamer.checkmoney before deducting it with takeMoney.
     */
    private int price;
    /**
     * Each kit has its own list. createKit copies the caller's entries into it, so the caller's
     * working list can be cleared and reused without emptying kits that are already registered.
     */
    private List<ItemStack> items = new ArrayList<>();
    /**
     * Catalogue rebuilt by every createShop call, in the order the icons are placed. buy scans it
     * from the start and uses the first kit whose name matches.
     */
    public static List<Kit> kits = new ArrayList<>();
    public static List<String> buyPlayers = new ArrayList<>();
    /**
     * Maps a player name to the kit bought last. HashMap.put keeps one entry per name, so a second
     * purchase by the same player replaces the first rather than adding to it.
     */
    public static Map<String, Kit> give = new HashMap<>();

    /**
     * Static accessor that reads the field of the given kit; passing null throws
     * NullPointerException.
     */
    public static int getPrice(Kit kit) {
        return kit.price;
    }

    public static String getName(Kit kit) {
        return kit.name;
    }

    /**
     * Builds a kit by copying the references from items one by one into the new kit's own list.
     * The ItemStack objects themselves are shared, not cloned; only the list is new. That is what
     * lets createShop call items.clear() right after registering a kit. If the caller's list were
     * stored directly, that clear would empty the registered kit.
     */
    private static Kit createKit(String name, int price, List<ItemStack> items) {
        Kit kit = new Kit();

        kit.name = name;
        kit.price = price;

        for(ItemStack item : items){
            kit.items.add(item);
        }

        return kit;
    }

    /**
     * Walks every recorded purchase and adds that kit's items to the buyer's inventory. The give
     * map is only read here: entries stay in place after the items are handed out.
     */
    public static void giveItems(){
        for(Map.Entry<String, Kit> entry : give.entrySet()){
            // Bukkit.getPlayer returns null for a name that is not online, so offline buyers are
            // skipped. Kits with an empty item list are also skipped, which covers the balance
            // entry that createShop registers with no items.
            if(Bukkit.getPlayer(entry.getKey()) != null && entry.getValue().items != null && entry.getValue().items.size() != 0){
                for(ItemStack item : entry.getValue().items){
                    // The player is looked up again for every item. addItem stacks each ItemStack
                    // into free or matching slots.
                    Bukkit.getPlayer(entry.getKey()).getInventory().addItem(item);
                }
            }
        }
    }

    /**
     * Charges the player for the kit whose name equals the given name and records it for
     * giveItems. Matching uses String.equals, so the exact formatted text stored in the kit's name
     * is needed, not a plain label. If no kit matches, the loop ends and nothing is sent or
     * charged.
     */
    public static void buy(Player player, String name){

        // A new Gamer is put into the plugin's players map for this player and then read back,
        // because takeMoney is an instance method. Both purchase branches below remove that entry
        // again.
        Main.getInstance().players.put(player, new Gamer(player, null));
        Gamer gamer = Main.getInstance().getGamer(player);

        for(Kit kit : kits){
            if(kit.name.equals(name)){
                // The balance check comes first. On success the kit is recorded in give before the
                // message is sent and the coins are taken. For example, a player with 30 coins
                // choosing a kit priced 25 passes the check, gets the kit recorded and is charged
                // 25.
                if(Gamer.checkmoney(player.getName(), kit.price)) {
                    give.put(player.getName(), kit);
                    player.sendMessage(LogHelper.getMessage(Main.getInstance().getPrefix() + "§eВы приобрели набор " + name + "&e!"));
                    gamer.takeMoney(player.getName(), kit.price);
                    // Removes the temporary Gamer added at the start of the method. This cleanup
                    // is repeated in the failure branch before it returns.
                    Main.getInstance().players.remove(player);
                    return;
                }else{
                    // Failure branch: only a message is sent. Nothing is added to give and no
                    // coins are taken.
                    player.sendMessage(LogHelper.getMessage(Main.getInstance().getPrefix() + "§eНедостаточно монет."));
                    Main.getInstance().players.remove(player);
                    return;
                }
            }
        }
    }


    /**
     * Places one icon per kit into inv and returns the same inventory. As a side effect it
     * replaces the static catalogue. Each block follows the same order: set name and price, build
     * the lore, build the icon, place it in its slot, add the kit's contents to items, register
     * the kit, then clear the working lists. The slots used are 11 to 15, 20 to 24, 37 to 39, 41
     * to 43 and 49 for the balance, so the inventory must be large enough to hold slot 49.
     */
    public static Inventory createShop(Inventory inv, Player p){

        // The catalogue is emptied first so that opening the shop again rebuilds it instead of
        // appending a second copy of every kit after the first.
        kits.clear();
        // Working list reused by every kit block. Each block fills it, createKit copies it, and it
        // is cleared before the next block.
        List<ItemStack> items = new ArrayList<>();
        List<String> lore = new ArrayList<>();

        // Every kit name goes through LogHelper.getMessage, and buy compares against that
        // processed string, not the raw literal.
        String tname = LogHelper.getMessage("&aЛучник");
        int tprice = 20;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кожаная броня"));
        lore.add(LogHelper.getMessage("&8- &7Деревянный меч"));
        lore.add(LogHelper.getMessage("&8- &7Лук"));
        lore.add(LogHelper.getMessage("&8- &7Стрел &6x16"));
        lore.add(LogHelper.getMessage("&8- &7Стейк &6x4"));
        lore.add("");
        // The price shown in the lore is a separate literal from tprice. Change both together, or
        // the price shown and the price charged will differ.
        lore.add(LogHelper.getMessage("&fЦена: &a20 &fмонеток."));
        // The icon is a separate ItemStack from the kit's contents. Its display name and lore
        // therefore stay on the shop icon and are not copied into the items a buyer receives.
        ItemStack item = new ItemStack(Material.getMaterial(261));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);

        // Hides the attribute lines on the icon's tooltip, so that only the kit name and lore
        // show.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // First slot of the first row of icons; the next kits follow in slots 12 to 15.
        inv.setItem(11, item);
        // From here the kit's contents are built, one new ItemStack per entry, with each amount
        // set explicitly.
        item = new ItemStack(Material.getMaterial(298));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(299));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(300));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(301));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(268));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(261));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(262));
        item.setAmount(16);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(4);
        items.add(item);

        // Registers the kit while items still holds its contents. The clears below are only safe
        // because createKit has already copied the references.
        kits.add(createKit(tname, tprice, items));
        items.clear();
        lore.clear();

        // Same pattern for the next kit. The lore list is replaced with a fresh one at the start
        // of each block, while items is reused after being cleared.
        tname = LogHelper.getMessage("&aСкаут");
        tprice = 15;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кожаный нагрудник"));
        lore.add(LogHelper.getMessage("&8- &7Кожаные ботинки"));
        lore.add(LogHelper.getMessage("&8- &7Деревянный меч"));
        lore.add(LogHelper.getMessage("&8- &7Удочка"));
        lore.add(LogHelper.getMessage("&8- &7Cтейка &6x4"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a15 &fмонеток."));
        item = new ItemStack(Material.getMaterial(346));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Second icon of the first row.
        inv.setItem(12, item);
        item = new ItemStack(Material.getMaterial(299));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(301));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(268));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(346));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(4);
        items.add(item);

        // Each createKit call appends to kits, so the list order follows the order of these
        // blocks.
        kits.add(createKit(tname, tprice, items));
        items.clear();
        lore.clear();

        tname = LogHelper.getMessage("&aШахтер");
        tprice = 25;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кожаная броня"));
        lore.add(LogHelper.getMessage("&8- &7Деревянный меч"));
        lore.add(LogHelper.getMessage("&8- &7Алмазная кирка"));
        lore.add(LogHelper.getMessage("&8- &7Cтейка &6x4"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a25 &fмонеток."));
        item = new ItemStack(Material.getMaterial(278));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Middle slot of the first row.
        inv.setItem(13, item);
        item = new ItemStack(Material.getMaterial(298));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(299));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(300));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(301));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(278));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(4);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        items.clear();
        lore.clear();

        tname = LogHelper.getMessage("&aРыцарь");
        // Priced 40 here and in the lore line below; keep the two values in step.
        tprice = 40;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Железная броня"));
        lore.add(LogHelper.getMessage("&8- &7Каменный меч"));
        lore.add(LogHelper.getMessage("&8- &7Стейк &6x8"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a40 &fмонеток."));
        item = new ItemStack(Material.getMaterial(307));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Fourth icon of the first row.
        inv.setItem(14, item);
        item = new ItemStack(Material.getMaterial(306));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(307));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(308));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(309));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(272));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(8);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        items.clear();
        lore.clear();

        tname = LogHelper.getMessage("&aСтроитель");
        tprice = 25;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кожаная броня"));
        lore.add(LogHelper.getMessage("&8- &7Эндерняк &6x32"));
        lore.add(LogHelper.getMessage("&8- &7Песчаник &6x64"));
        lore.add(LogHelper.getMessage("&8- &7Стейк &6x4"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a25 &fмонеток."));
        item = new ItemStack(Material.getMaterial(121));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Last icon of the first row; the second row starts at slot 20.
        inv.setItem(15, item);
        item = new ItemStack(Material.getMaterial(298));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(299));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(300));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(301));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(121));
        item.setAmount(32);
        items.add(item);
        item = new ItemStack(Material.getMaterial(24));
        item.setAmount(64);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(4);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage("&aВышибала");
        tprice = 35;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кожаный шлем"));
        lore.add(LogHelper.getMessage("&8- &7Золотой нагрудник"));
        lore.add(LogHelper.getMessage("&8- &7Кожаные поножи"));
        lore.add(LogHelper.getMessage("&8- &7Кожаные ботинки"));
        lore.add(LogHelper.getMessage("&8- &7Деревянный меч &8(&cОтдача I&8)"));
        lore.add(LogHelper.getMessage("&8- &7Снежки &6x4"));
        lore.add(LogHelper.getMessage("&8- &7Удочка"));
        lore.add(LogHelper.getMessage("&8- &7Стейк &6x4"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a35 &fмонеток."));
        item = new ItemStack(Material.getMaterial(332));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        // First slot of the second row of icons, which runs from 20 to 24.
        inv.setItem(20, item);

        item = new ItemStack(Material.getMaterial(298));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(315));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(300));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(301));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(346));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(332));
        item.setAmount(4);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(4);
        items.add(item);
        // No setAmount here: the one-argument constructor already gives an amount of 1, so the
        // stack holds a single item.
        item = new ItemStack(Material.getMaterial(268));
        // addEnchantment, unlike addUnsafeEnchantment, only accepts a level and item the
        // enchantment normally allows. Level 1 is applied.
        item.addEnchantment(Enchantment.KNOCKBACK, 1);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage("&aАлхимик");
        tprice = 40;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Золотой шлем"));
        lore.add(LogHelper.getMessage("&8- &7Кожаный нагрудник"));
        lore.add(LogHelper.getMessage("&8- &7Кожаные поножи"));
        lore.add(LogHelper.getMessage("&8- &7Золотые ботинки"));
        lore.add(LogHelper.getMessage("&8- &7Каменный меч"));
        lore.add(LogHelper.getMessage("&8- &7Взрывное зелье вреда"));
        lore.add(LogHelper.getMessage("&8- &7Взрывное зелье замедления"));
        lore.add(LogHelper.getMessage("&8- &7Взрывное зелье слабости"));
        lore.add(LogHelper.getMessage("&8- &7Взрывное лечебное зелье"));
        lore.add(LogHelper.getMessage("&8- &7Стейк &6x4"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a40 &fмонеток."));
        item = new ItemStack(Material.getMaterial(377));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        inv.setItem(21, item);
        item = new ItemStack(Material.getMaterial(314));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(299));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(300));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(317));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(272));
        item.setAmount(1);
        items.add(item);
        // The three-argument constructor sets the amount to 1 and the damage value in one step.
        // These contents use the damage value to tell items of the same material apart.
        item = new ItemStack(Material.getMaterial(373), 1, (short) 16460);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 16426);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 16424);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 16453);
        items.add(item);
        // The two-argument constructor sets the amount to 4, the same result as calling
        // setAmount(4) in the other blocks.
        item = new ItemStack(Material.getMaterial(364), 4);
        items.add(item);
        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage("&aСкороход");
        tprice = 25;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кожаный шлем"));
        lore.add(LogHelper.getMessage("&8- &7Кожаный нагрудник"));
        lore.add(LogHelper.getMessage("&8- &7Кожаные поножи"));
        lore.add(LogHelper.getMessage("&8- &7Алмазные ботинки"));
        lore.add(LogHelper.getMessage("&8- &7Деревянный меч"));
        lore.add(LogHelper.getMessage("&8- &7Взрывное зелье стремительности"));
        lore.add(LogHelper.getMessage("&8- &7Стейк &6x4"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a25 &fмонеток."));
        item = new ItemStack(Material.getMaterial(313));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Middle slot of the second row.
        inv.setItem(22, item);
        item = new ItemStack(Material.getMaterial(298));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(299));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(300));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(313));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(268));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 66);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(4);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage("&aВоин");
        tprice = 45;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кольчужная броня"));
        lore.add(LogHelper.getMessage("&8- &7Железный меч"));
        lore.add(LogHelper.getMessage("&8- &7Грибной суп"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a45 &fмонеток."));
        item = new ItemStack(Material.getMaterial(303));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Fourth slot of the second row.
        inv.setItem(23, item);

        item = new ItemStack(Material.getMaterial(302));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(303));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(304));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(305));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(267));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(282));
        item.setAmount(1);
        items.add(item);
        // This block registers the kit straight after its last item, with no blank line in
        // between, but the order of steps is the same as in the other blocks.
        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage("&aБерсерк");
        tprice = 25;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кольчужный нагрудник"));
        lore.add(LogHelper.getMessage("&8- &7Алмазный меч"));
        lore.add(LogHelper.getMessage("&8- &7Стейк &6x4"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fЦена: &a25 &fмонеток."));
        // This icon's material number also appears among the kit's contents below. Only the icon
        // gets the name, lore and flags.
        item = new ItemStack(Material.getMaterial(364));
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Last icon of the second row.
        inv.setItem(24, item);

        item = new ItemStack(Material.getMaterial(303));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(276));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(364));
        item.setAmount(4);
        items.add(item);
        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        // From here the kit names come from config keys under Donate. The same key also fills the
        // requirement line in the lore, so the name and that text always agree. The same processed
        // value is what buy must be given to match this kit.
        tname = LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.ONE.Name"));
        tprice = 50;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кожаная броня"));
        lore.add(LogHelper.getMessage("&8- &7Железный меч"));
        lore.add(LogHelper.getMessage("&8- &7Лук"));
        lore.add(LogHelper.getMessage("&8- &7Стрел &6x8"));
        lore.add(LogHelper.getMessage("&8- &7Золотое яблоко"));
        lore.add("");
        // This line is display text only. In this method the kit is registered with just a name, a
        // price and items.
        lore.add(LogHelper.getMessage("&fДоступно для " + Main.getInstance().getConfig().getString("Donate.ONE.Name") + " &fи выше."));
        lore.add(LogHelper.getMessage("&fЦена: &a50 &fмонеток."));
        // These config-named kits share one icon material number and differ only by the damage
        // value given to the constructor.
        item = new ItemStack(Material.getMaterial(95), 1, (short) 5);
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Third row of icons. Slots 37 to 39 hold the first three config-named kits.
        inv.setItem(37, item);
        item = new ItemStack(Material.getMaterial(298));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(299));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(300));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(301));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(267));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(261));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(322));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(262));
        item.setAmount(8);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.TWO.Name"));
        tprice = 50;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Золотая броня"));
        lore.add(LogHelper.getMessage("&8- &7Золотой меч &8(&cОстрота I&8)"));
        lore.add(LogHelper.getMessage("&8- &7Золотое яблоко &6x2"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fДоступно для " + Main.getInstance().getConfig().getString("Donate.TWO.Name") + " &fи выше."));
        lore.add(LogHelper.getMessage("&fЦена: &a50 &fмонеток."));
        item = new ItemStack(Material.getMaterial(95), 1, (short) 4);
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        inv.setItem(38, item);
        item = new ItemStack(Material.getMaterial(314));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(315));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(316));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(317));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(283));
        // Enchanted at level 1 through addEnchantment; no amount is set, so the stack keeps the
        // constructor's default of 1.
        item.addEnchantment(Enchantment.DAMAGE_ALL, 1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(322));
        item.setAmount(2);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.THREE.Name"));
        tprice = 50;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Железная броня"));
        lore.add(LogHelper.getMessage("&8- &7Железный меч"));
        lore.add(LogHelper.getMessage("&8- &7Зелье лечения II"));
        lore.add(LogHelper.getMessage("&8- &7Печенье &6x16"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fДоступно для " + Main.getInstance().getConfig().getString("Donate.THREE.Name") + " &fи выше."));
        lore.add(LogHelper.getMessage("&fЦена: &a50 &fмонеток."));
        item = new ItemStack(Material.getMaterial(95), 1, (short) 14);
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        inv.setItem(39, item);
        item = new ItemStack(Material.getMaterial(306));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(307));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(308));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(309));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(267));
        item.setAmount(1);
        items.add(item);
        // The potion-like entries in this block are single items whose variant is chosen by the
        // damage value.
        item = new ItemStack(Material.getMaterial(373), 1, (short) 8229);
        items.add(item);
        item = new ItemStack(Material.getMaterial(357));
        item.setAmount(16);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.FOUR.Name"));
        tprice = 100;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кольчужная броня"));
        lore.add(LogHelper.getMessage("&8- &7Каменный меч"));
        lore.add(LogHelper.getMessage("&8- &7Зелье лечения II"));
        lore.add(LogHelper.getMessage("&8- &7Зелье регенерации II"));
        lore.add(LogHelper.getMessage("&8- &7Зелье силы I"));
        lore.add(LogHelper.getMessage("&8- &7Взрывное зелье замедления II"));
        lore.add(LogHelper.getMessage("&8- &7Печенье &6x16"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fДоступно для " + Main.getInstance().getConfig().getString("Donate.FOUR.Name") + " &fи выше."));
        lore.add(LogHelper.getMessage("&fЦена: &a100 &fмонеток."));
        item = new ItemStack(Material.getMaterial(95), 1, (short) 1);
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Slot 40 is skipped, so the next three kits fill slots 41 to 43.
        inv.setItem(41, item);
        item = new ItemStack(Material.getMaterial(302));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(303));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(304));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(305));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(272));
        item.setAmount(1);
        items.add(item);
        // This block repeats one damage value used in the previous block and adds further entries,
        // each with an amount of 1.
        item = new ItemStack(Material.getMaterial(373), 1, (short) 8229);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 8225);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 8201);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 16458);
        items.add(item);
        item = new ItemStack(Material.getMaterial(357));
        item.setAmount(16);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.FIGHT.Name"));
        tprice = 100;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Кольчужная броня"));
        lore.add(LogHelper.getMessage("&8- &7Алмазный меч"));
        lore.add(LogHelper.getMessage("&8- &7Зелье силы II"));
        lore.add(LogHelper.getMessage("&8- &7Зелье регенерации II"));
        lore.add(LogHelper.getMessage("&8- &7Печенье &6x16"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fДоступно для " + Main.getInstance().getConfig().getString("Donate.FIGHT.Name") + " &fи выше."));
        lore.add(LogHelper.getMessage("&fЦена: &a100 &fмонеток."));
        item = new ItemStack(Material.getMaterial(95), 1, (short) 9);
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        // Second of the three kits on the right side of the third row.
        inv.setItem(42, item);
        item = new ItemStack(Material.getMaterial(302));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(303));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(304));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(305));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(276));
        item.setAmount(1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 8233);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 8225);
        items.add(item);
        item = new ItemStack(Material.getMaterial(357));
        item.setAmount(16);
        items.add(item);

        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        tname = LogHelper.getMessage(Main.getInstance().getConfig().getString("Donate.SIX.Name"));
        tprice = 100;
        lore = new ArrayList<>();
        lore.add("");
        lore.add(LogHelper.getMessage("&fНабор содержит:"));
        lore.add(LogHelper.getMessage("&8- &7Железная броня &8(&cЗащита I&8)"));
        lore.add(LogHelper.getMessage("&8- &7Алмазный меч &8(&cЗаговор огня I&8)"));
        lore.add(LogHelper.getMessage("&8- &7Взрывное зелье урона II"));
        lore.add(LogHelper.getMessage("&8- &7Зелье регенерации II"));
        lore.add(LogHelper.getMessage("&8- &7Печенье &6x16"));
        lore.add("");
        lore.add(LogHelper.getMessage("&fДоступно для " + Main.getInstance().getConfig().getString("Donate.SIX.Name") + " &fи выше."));
        lore.add(LogHelper.getMessage("&fЦена: &a100 &fмонеток."));
        item = new ItemStack(Material.getMaterial(95), 1, (short) 10);
        meta = item.getItemMeta();
        meta.setDisplayName(tname);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        inv.setItem(43, item);
        item = new ItemStack(Material.getMaterial(306));
        // Each armour piece gets the same level-1 enchantment before it is added to items.
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(307));
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(308));
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(309));
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(276));
        // A different enchantment, again at level 1, is applied to the single weapon item.
        item.addEnchantment(Enchantment.FIRE_ASPECT, 1);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 16428);
        items.add(item);
        item = new ItemStack(Material.getMaterial(373), 1, (short) 8225);
        items.add(item);
        item = new ItemStack(Material.getMaterial(357));
        item.setAmount(16);
        items.add(item);
        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        // The balance is read from the economy and rounded with Math.round before it is put into
        // the text. For example, a balance of 12.6 shows as 13 and 12.4 shows as 12.
        tname = LogHelper.getMessage("&aМонеток: &6" + Math.round(Main.getInstance().economy.getBalance(p.getName())));
        tprice = 0;

        // A plain icon with a display name and flags but no lore, placed in slot 49.
        item = new ItemStack(Material.getMaterial(388));
        meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.setDisplayName(tname);
        item.setItemMeta(meta);
        inv.setItem(49, item);

        // items was cleared after the previous kit, so this entry has a price of 0 and no
        // contents. Its name is the balance text, which can change between calls. If it is bought,
        // giveItems skips it because its list is empty.
        kits.add(createKit(tname, tprice, items));
        lore.clear();
        items.clear();

        // The same inventory object that was passed in, now filled in place.
        return inv;
    }
}
