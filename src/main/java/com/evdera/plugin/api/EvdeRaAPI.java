package com.evdera.plugin.api;

import com.evdera.plugin.EvdeRa;
import com.evdera.plugin.actions.MenuAction;
import com.evdera.plugin.menu.Menu;
import com.evdera.plugin.menu.MenuItem;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Public API for other plugins to interact with EvdeRa
 */
public class EvdeRaAPI {
    
    private final EvdeRa plugin;
    
    /**
     * The plugin is captured at construction, so build this only after the plugin is enabled.
     * Before that the field is null and every method that uses it throws.
     */
    public EvdeRaAPI() {
        this.plugin = EvdeRa.getInstance();
    }
    
    /**
     * Create a new menu
     * @param name The menu name/ID
     * @param title The menu title
     * @param size The menu size
     * @return The created menu
     */
    public Menu createMenu(String name, String title, int size) {
        // The menu is created without a permission and is not registered. Pass it to registerMenu
        // to make it findable by name.
        return new Menu(name, title, size, null, null);
    }
    
    /**
     * Create a new menu with permission
     * @param name The menu name/ID
     * @param title The menu title
     * @param size The menu size
     * @param permission The required permission
     * @return The created menu
     */
    public Menu createMenu(String name, String title, int size, String permission) {
        return new Menu(name, title, size, permission, null);
    }
    
    /**
     * Create a menu item
     * @param material The material
     * @param displayName The display name
     * @param lore The lore
     * @return The created menu item
     */
    public MenuItem createMenuItem(Material material, String displayName, List<String> lore) {
        // The amount defaults to 1.
        return new MenuItem(material, 1, displayName, lore, 0, null);
    }
    
    /**
     * Create a menu item with amount
     * @param material The material
     * @param amount The amount
     * @param displayName The display name
     * @param lore The lore
     * @return The created menu item
     */
    public MenuItem createMenuItem(Material material, int amount, String displayName, List<String> lore) {
        return new MenuItem(material, amount, displayName, lore, 0, null);
    }
    
    /**
     * Register a menu
     * @param menu The menu to register
     */
    public void registerMenu(Menu menu) {
        // A menu with an equal name is replaced, so names stay unique. The comparison is
        // case-sensitive.
        plugin.getMenuManager().registerMenu(menu);
    }
    
    /**
     * Open a menu for a player
     * @param player The player
     * @param menuName The menu name
     */
    public void openMenu(Player player, String menuName) {
        Menu menu = getMenu(menuName);
        // Unknown names are ignored silently, and unlike the open command the caller gets no
        // feedback.
        if (menu != null) {
            menu.open(player);
        }
    }
    
    /**
     * Get a menu by name
     * @param name The menu name
     * @return The menu, or null if not found
     */
    public Menu getMenu(String name) {
        return plugin.getMenuManager().getMenu(name);
    }
    
    /**
     * Get all registered menus
     * @return List of menus
     */
    public List<Menu> getAllMenus() {
        // Whatever list the manager returns is handed out unchanged.
        return plugin.getMenuManager().getMenus();
    }
    
    /**
     * Add an item to a menu
     * @param menuName The menu name
     * @param slot The slot
     * @param item The menu item
     */
    public void addItemToMenu(String menuName, int slot, MenuItem item) {
        Menu menu = getMenu(menuName);
        if (menu != null) {
            // Does nothing if no menu has that name.
            menu.addItem(slot, item);
        }
    }
    
    /**
     * Add an action to a menu item
     * @param item The menu item
     * @param action The action
     */
    public void addActionToItem(MenuItem item, MenuAction action) {
        item.addAction(action);
    }
    
    /**
     * Reload all menus
     */
    public void reloadMenus() {
        plugin.getMenuManager().reloadMenus();
    }
}
