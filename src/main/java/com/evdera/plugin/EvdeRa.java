/*
 * Bukkit plugin entry point that builds and wires the plugin's parts in a fixed order. On enable
 * it stores the static instance and writes the default config. It then creates the placeholder
 * helper and menu manager, registers the zxmenu command and the menu listener, and only then loads
 * menus. Other classes such as OpenMenuAction reach the manager through getInstance. Reload
 * re-reads the config and then asks the manager to reload menus.
 */
package com.evdera.plugin;

import com.evdera.plugin.commands.ZxMenuCommand;
import com.evdera.plugin.listeners.MenuListener;
import com.evdera.plugin.managers.MenuManager;
import com.evdera.plugin.utils.PlaceholderUtil;

import org.bukkit.plugin.java.JavaPlugin;

public class EvdeRa extends JavaPlugin {
    
    private static EvdeRa instance;
    private MenuManager menuManager;
    private PlaceholderUtil placeholderUtil;
    
    @Override
    public void onEnable() {
        // Set first so that getInstance already returns this plugin while the managers, command
        // handler and listener below are built.
        instance = this;
        
        // Save default config
        saveDefaultConfig();
        
        // Initialize managers
        this.placeholderUtil = new PlaceholderUtil(this);
        this.menuManager = new MenuManager(this);
        
        // Register commands
        registerCommands();
        
        // Register listeners
        registerListeners();
        
        // Load menus
        menuManager.loadMenus();
        
        getLogger().info("EvdeRa has been enabled!");
    }
    
    @Override
    public void onDisable() {
        // The manager stays null if enabling failed before it was assigned, so the check keeps
        // disable from throwing in that case.
        if (menuManager != null) {
            menuManager.closeAllMenus();
        }
        getLogger().info("EvdeRa has been disabled!");
    }
    
    private void registerCommands() {
        ZxMenuCommand commandHandler = new ZxMenuCommand(this);
        // getCommand yields null when zxmenu is not declared in the plugin description, and these
        // calls would then throw.
        getCommand("zxmenu").setExecutor(commandHandler);
        getCommand("zxmenu").setTabCompleter(commandHandler);
    }
    
    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
    }
    
    public void reload() {
        reloadConfig();
        menuManager.reloadMenus();
    }
    
    public static EvdeRa getInstance() {
        return instance;
    }
    
    public MenuManager getMenuManager() {
        return menuManager;
    }
    
    public PlaceholderUtil getPlaceholderUtil() {
        return placeholderUtil;
    }
}
