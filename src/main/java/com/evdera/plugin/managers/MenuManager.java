/*
 * Loads inventory menus from YAML files in a "menus" folder under the plugin's data folder and
 * keeps them in a map keyed by menu name. loadMenus empties the map, writes the two example files
 * if they are absent, then parses each .yml file into a Menu holding MenuItems with their actions
 * and requirements. A slot string may expand to several slots, and each of them gets the same
 * MenuItem instance. Menus are looked up by name, or by matching a player's open inventory title
 * against each menu title after placeholders are parsed for that player. reloadMenus closes open
 * menu views while the old menus are still in the map, and only then reloads.
 */
package com.evdera.plugin.managers;

import com.evdera.plugin.EvdeRa;
import com.evdera.plugin.actions.CloseMenuAction;
import com.evdera.plugin.actions.CommandAction;
import com.evdera.plugin.actions.GiveItemAction;
import com.evdera.plugin.actions.MenuAction;
import com.evdera.plugin.actions.MessageAction;
import com.evdera.plugin.actions.OpenMenuAction;
import com.evdera.plugin.menu.Menu;
import com.evdera.plugin.menu.MenuItem;
import com.evdera.plugin.menu.MenuRequirement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MenuManager {
    
    private final EvdeRa plugin;
    /**
     * Keyed by menu_name, or by the file name when menu_name is missing; a later file with the
     * same name replaces an earlier one, and listFiles gives no fixed order.
     */
    private final Map<String, Menu> menus;
    private final File menusFolder;
    
    public MenuManager(EvdeRa plugin) {
        this.plugin = plugin;
        this.menus = new HashMap<>();
        this.menusFolder = new File(plugin.getDataFolder(), "menus");
        
        // Created once at construction so that the example files can be written into it on the
        // first load.
        if (!menusFolder.exists()) {
            menusFolder.mkdirs();
        }
    }
    
    public void loadMenus() {
        // Clearing first means menus whose files were deleted, and menus added through
        // registerMenu, do not survive a load.
        menus.clear();
        // Runs before the folder is listed, so a fresh folder still yields the main and shop
        // menus; a deleted example file is written again on every load.
        createDefaultMenus();
        
        // Only names ending in ".yml" are read, so ".yaml" files are ignored; listFiles returns
        // null when the folder is not a readable directory.
        File[] files = menusFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        
        if (files == null || files.length == 0) {
            plugin.getLogger().info("No menu files found in menus folder");
            return;
        }
        
        for (File file : files) {
            // Each file has its own try, so one broken file is logged and skipped while the rest
            // still load.
            try {
                loadMenu(file);
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load menu from " + file.getName() + ": " + e.getMessage());
                e.printStackTrace();
            }
        }
        
        // Counts map entries, so two files sharing a menu_name count as one.
        plugin.getLogger().info("Loaded " + menus.size() + " menus");
    }
    
    private void loadMenu(File file) {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        
        // String.replace removes every ".yml" in the name, so "a.yml" gives "a".
        String menuName = config.getString("menu_name", file.getName().replace(".yml", ""));
        String title = config.getString("menu_title", "Menu");
        int size = config.getInt("menu_size", 27);
        String permission = config.getString("permission", "");
        List<String> openCommands = config.getStringList("open_commands");
        
        // Ensure size is valid (must be multiple of 9, between 9 and 54)
        if (size % 9 != 0 || size < 9 || size > 54) {
            // Any invalid size falls back to 27: 30 is not a multiple of 9, 0 is below 9 and 63 is
            // above 54.
            size = 27;
        }
        
        Menu menu = new Menu(menuName, title, size, permission, openCommands);
        
        // Load items
        ConfigurationSection itemsSection = config.getConfigurationSection("items");
        if (itemsSection != null) {
            // Only the direct children are read; each key is just a label that locates the item's
            // section.
            for (String key : itemsSection.getKeys(false)) {
                ConfigurationSection itemSection = itemsSection.getConfigurationSection(key);
                if (itemSection != null) {
                    MenuItem menuItem = loadMenuItem(itemSection);
                    if (menuItem != null) {
                        // Without a slot the item goes to slot 0; slots are not checked against
                        // the menu size here.
                        List<Integer> slots = parseSlots(itemSection.getString("slot", "0"));
                        for (int slot : slots) {
                            menu.addItem(slot, menuItem);
                        }
                    }
                }
            }
        }
        
        // Replaces any menu already stored under this name.
        menus.put(menuName, menu);
    }
    
    private MenuItem loadMenuItem(ConfigurationSection section) {
        String materialName = section.getString("material", "STONE");
        Material material;
        
        try {
            // Upper-casing lets "paper" match PAPER; an unknown name logs a warning and falls back
            // to STONE.
            material = Material.valueOf(materialName.toUpperCase());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid material: " + materialName);
            material = Material.STONE;
        }
        
        int amount = section.getInt("amount", 1);
        String displayName = section.getString("display_name", "");
        List<String> lore = section.getStringList("lore");
        int customModelData = section.getInt("custom_model_data", 0);
        String permission = section.getString("permission", "");
        
        MenuItem menuItem = new MenuItem(material, amount, displayName, lore, customModelData, permission);
        
        // Load actions
        ConfigurationSection actionsSection = section.getConfigurationSection("actions");
        if (actionsSection != null) {
            // Each key names an action type; its value is either one string or a list of strings,
            // and any other value type yields no actions. A type can appear only once per item, so
            // repeated actions of one type must be written as a list, which is added in list
            // order.
            for (String actionKey : actionsSection.getKeys(false)) {
                Object actionValue = actionsSection.get(actionKey);
                List<String> actionList = new ArrayList<>();
                
                if (actionValue instanceof String) {
                    actionList.add((String) actionValue);
                } else if (actionValue instanceof List) {
                    // The list is used as read, without checking each element.
                    actionList = (List<String>) actionValue;
                }
                
                for (String actionString : actionList) {
                    MenuAction action = parseAction(actionKey, actionString);
                    // Unknown action types and malformed give_item values come back as null and
                    // are dropped.
                    if (action != null) {
                        menuItem.addAction(action);
                    }
                }
            }
        }
        
        // Load requirements
        ConfigurationSection requirementsSection = section.getConfigurationSection("requirements");
        if (requirementsSection != null) {
            // Keys under requirements are labels only; a missing type defaults to "permission", a
            // missing comparator to "==", and value and compare default to empty strings.
            for (String reqKey : requirementsSection.getKeys(false)) {
                ConfigurationSection reqSection = requirementsSection.getConfigurationSection(reqKey);
                if (reqSection != null) {
                    String type = reqSection.getString("type", "permission");
                    String value = reqSection.getString("value", "");
                    String comparator = reqSection.getString("comparator", "==");
                    String compareValue = reqSection.getString("compare", "");
                    
                    MenuRequirement requirement = new MenuRequirement(type, value, comparator, compareValue);
                    menuItem.addRequirement(requirement);
                }
            }
        }
        
        return menuItem;
    }
    
    private MenuAction parseAction(String actionType, String actionValue) {
        // Lower-casing lets keys such as "MESSAGE" match; the boolean passed to CommandAction
        // separates player commands from console commands.
        switch (actionType.toLowerCase()) {
            case "player_command":
                return new CommandAction(actionValue, false);
            case "console_command":
                return new CommandAction(actionValue, true);
            case "message":
                return new MessageAction(actionValue);
            case "open_menu":
                return new OpenMenuAction(actionValue);
            case "close_menu":
                return new CloseMenuAction();
            case "give_item":
                // Format: give_item: MATERIAL:AMOUNT
                String[] parts = actionValue.split(":");
                // A value with no colon returns null without a warning; a bad material or a bad
                // number logs a warning first.
                if (parts.length >= 2) {
                    try {
                        Material material = Material.valueOf(parts[0].toUpperCase());
                        int amount = Integer.parseInt(parts[1]);
                        return new GiveItemAction(material, amount);
                    } catch (Exception e) {
                        plugin.getLogger().warning("Invalid give_item action: " + actionValue);
                    }
                }
                return null;
            default:
                return null;
        }
    }
    
    private List<Integer> parseSlots(String slotString) {
        List<Integer> slots = new ArrayList<>();
        
        // Handle different slot formats: "10", "10-15", "10,11,12"
        if (slotString.contains("-")) {
            String[] range = slotString.split("-");
            try {
                int start = Integer.parseInt(range[0].trim());
                int end = Integer.parseInt(range[1].trim());
                // "10-15" gives the six slots 10 to 15; a reversed range such as "15-10" gives an
                // empty list, so the item is placed nowhere.
                for (int i = start; i <= end; i++) {
                    slots.add(i);
                }
            } catch (NumberFormatException e) {
                // Text such as "-5" splits into an empty start, which fails to parse and gives
                // slot 0.
                slots.add(0);
            }
        } else if (slotString.contains(",")) {
            String[] split = slotString.split(",");
            for (String s : split) {
                try {
                    // In "10, x,12" the bad entry is dropped, leaving slots 10 and 12.
                    slots.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException e) {
                    // Skip invalid slots
                }
            }
        } else {
            try {
                slots.add(Integer.parseInt(slotString.trim()));
            } catch (NumberFormatException e) {
                // A single unparsable value falls back to slot 0, as does the missing-slot
                // default.
                slots.add(0);
            }
        }
        
        return slots;
    }
    
    public void reloadMenus() {
        // Close all open menus before reloading
        closeAllMenus();
        
        // Reload menu configurations
        loadMenus();
    }
    
    /**
     * Close all menus that are currently open for any players
     */
    public void closeAllMenus() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Only views whose title equals a loaded menu's title for that player are closed, so
            // other inventories stay open unless their titles happen to be the same.
            if (player.getOpenInventory() != null) {
                String title = player.getOpenInventory().getTitle();
                if (getMenuByTitle(player, title) != null) {
                    player.closeInventory();
                }
            }
        }
    }
    
    /**
     * Puts the menu under its name, replacing any menu of that name. A reload drops it again.
     */
    public void registerMenu(Menu menu) {
        menus.put(menu.getName(), menu);
    }
    
    public Menu getMenu(String name) {
        // The name must match exactly, case included; returns null when no menu has it.
        return menus.get(name);
    }
    
    /**
     * Placeholders are parsed per player because a title can render differently for each player;
     * every call scans all menus.
     */
    public Menu getMenuByTitle(Player player, String title) {
        for (Menu menu : menus.values()) {
            String parsedTitle = plugin.getPlaceholderUtil().parsePlaceholders(player, menu.getTitle());
            // If two menus render to the same title, whichever the HashMap yields first is
            // returned.
            if (parsedTitle.equals(title)) {
                return menu;
            }
        }
        return null;
    }
    
    public List<Menu> getMenus() {
        // A new list is returned, so changing it does not change the map, though the Menu objects
        // themselves are shared.
        return new ArrayList<>(menus.values());
    }
    
    private void createDefaultMenus() {
        // Create example main menu if it doesn't exist
        createExampleMainMenu();
        
        // Create example shop menu
        createExampleShopMenu();
    }
    
    private void createExampleMainMenu() {
        File mainMenu = new File(menusFolder, "main.yml");
        // Written only when the file is missing, so a server's own edits are never overwritten.
        if (!mainMenu.exists()) {
            try {
                mainMenu.createNewFile();
                YamlConfiguration config = new YamlConfiguration();
                
                config.set("menu_name", "main");
                // The § codes are Minecraft colour and format codes, stored as they are in the
                // file.
                config.set("menu_title", "§6§lMain Menu");
                config.set("menu_size", 27);
                config.set("permission", "");
                config.set("open_commands", Arrays.asList("menu", "mainmenu"));
                
                // Example items
                config.set("items.info.slot", "10");
                config.set("items.info.material", "PAPER");
                config.set("items.info.amount", 1);
                config.set("items.info.display_name", "§e§lServer Info");
                config.set("items.info.lore", Arrays.asList(
                    "§7Click to view server information",
                    "",
                    "§7Players Online: §a%server_online%",
                    "§7Your Rank: §b%vault_rank%"
                ));
                // A list value gives two message actions, added in this order.
                config.set("items.info.actions.message", Arrays.asList(
                    "§aWelcome to the server, %player_name%!",
                    "§7There are currently §e%server_online% §7players online."
                ));
                
                config.set("items.shop.slot", "12");
                config.set("items.shop.material", "EMERALD");
                config.set("items.shop.amount", 1);
                config.set("items.shop.display_name", "§a§lShop");
                config.set("items.shop.lore", Arrays.asList(
                    "§7Click to open the shop",
                    "",
                    "§7Buy items and upgrades!"
                ));
                config.set("items.shop.actions.open_menu", "shop");
                
                config.set("items.website.slot", "14");
                config.set("items.website.material", "BOOK");
                config.set("items.website.amount", 1);
                config.set("items.website.display_name", "§b§lWebsite");
                config.set("items.website.lore", Arrays.asList(
                    "§7Click to get the website link",
                    "",
                    "§7Visit us at: §ewww.example.com"
                ));
                config.set("items.website.actions.message", "§aVisit our website: §ewww.example.com");
                // The value "true" is not read; parseAction only needs a string to be present to
                // add a CloseMenuAction.
                config.set("items.website.actions.close_menu", "true");
                
                config.set("items.diamond.slot", "16");
                config.set("items.diamond.material", "DIAMOND");
                config.set("items.diamond.amount", 1);
                config.set("items.diamond.display_name", "§b§lFree Diamond");
                config.set("items.diamond.lore", Arrays.asList(
                    "§7Click to receive a free diamond!",
                    "",
                    "§cRequires VIP rank"
                ));
                // No comparator or compare is written, so on load this requirement gets "==" and
                // empty compare text.
                config.set("items.diamond.requirements.vip.type", "permission");
                config.set("items.diamond.requirements.vip.value", "group.vip");
                // Parses to one DIAMOND through the give_item branch of parseAction.
                config.set("items.diamond.actions.give_item", "DIAMOND:1");
                config.set("items.diamond.actions.message", "§aYou received a diamond!");
                
                config.save(mainMenu);
            } catch (IOException e) {
                // If saving fails after createNewFile, an empty main.yml may remain; the next load
                // then reads it as a menu named "main" titled "Menu" with no items.
                e.printStackTrace();
            }
        }
    }
    
    private void createExampleShopMenu() {
        File shopMenu = new File(menusFolder, "shop.yml");
        if (!shopMenu.exists()) {
            try {
                shopMenu.createNewFile();
                YamlConfiguration config = new YamlConfiguration();
                
                config.set("menu_name", "shop");
                config.set("menu_title", "§a§lShop Menu");
                config.set("menu_size", 27);
                config.set("permission", "");
                config.set("open_commands", Arrays.asList("shop"));
                
                // Example shop items
                config.set("items.wood.slot", "10");
                config.set("items.wood.material", "OAK_LOG");
                config.set("items.wood.amount", 16);
                config.set("items.wood.display_name", "§e16x Oak Logs");
                config.set("items.wood.lore", Arrays.asList(
                    "§7Price: §a$50",
                    "",
                    "§7Click to purchase"
                ));
                config.set("items.wood.actions.console_command", "eco take %player_name% 50");
                config.set("items.wood.actions.give_item", "OAK_LOG:16");
                config.set("items.wood.actions.message", "§aYou purchased 16x Oak Logs for $50!");
                
                config.set("items.iron.slot", "12");
                config.set("items.iron.material", "IRON_INGOT");
                config.set("items.iron.amount", 8);
                config.set("items.iron.display_name", "§78x Iron Ingots");
                config.set("items.iron.lore", Arrays.asList(
                    "§7Price: §a$100",
                    "",
                    "§7Click to purchase"
                ));
                config.set("items.iron.actions.console_command", "eco take %player_name% 100");
                config.set("items.iron.actions.give_item", "IRON_INGOT:8");
                config.set("items.iron.actions.message", "§aYou purchased 8x Iron Ingots for $100!");
                
                config.set("items.diamond.slot", "14");
                config.set("items.diamond.material", "DIAMOND");
                config.set("items.diamond.amount", 1);
                config.set("items.diamond.display_name", "§b1x Diamond");
                config.set("items.diamond.lore", Arrays.asList(
                    "§7Price: §a$500",
                    "",
                    "§7Click to purchase",
                    "§cRequires level 10+"
                ));
                // A level requirement using comparator ">=" against "10"; how it is checked is
                // left to MenuRequirement.
                config.set("items.diamond.requirements.level.type", "level");
                config.set("items.diamond.requirements.level.value", "10");
                config.set("items.diamond.requirements.level.comparator", ">=");
                config.set("items.diamond.requirements.level.compare", "10");
                config.set("items.diamond.actions.console_command", "eco take %player_name% 500");
                config.set("items.diamond.actions.give_item", "DIAMOND:1");
                config.set("items.diamond.actions.message", "§aYou purchased 1x Diamond for $500!");
                
                config.set("items.back.slot", "22");
                config.set("items.back.material", "BARRIER");
                config.set("items.back.amount", 1);
                config.set("items.back.display_name", "§c§lBack");
                config.set("items.back.lore", Arrays.asList("§7Click to go back to main menu"));
                // Points by menu name at the menu_name "main" written in the other example file.
                config.set("items.back.actions.open_menu", "main");
                
                config.save(shopMenu);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
