package com.evdera.plugin.listeners;

import com.evdera.plugin.EvdeRa;
import com.evdera.plugin.actions.MenuAction;
import com.evdera.plugin.menu.Menu;
import com.evdera.plugin.menu.MenuItem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class MenuListener implements Listener {
    
    private final EvdeRa plugin;
    
    public MenuListener(EvdeRa plugin) {
        this.plugin = plugin;
    }
    
    /**
     * A menu is known by its title, so no item can be taken from it. Only the menu's own slots run
     * actions, and an item hidden by its requirements runs none.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        Menu menu = plugin.getMenuManager().getMenuByTitle(player, event.getView().getTitle());
        if (menu == null) {
            return;
        }
        event.setCancelled(true);
        
        int slot = event.getRawSlot();
        MenuItem item = slot < menu.getSize() ? menu.getItem(slot) : null;
        if (item != null && item.meetsRequirements(player)) {
            for (MenuAction action : item.getActions()) {
                action.execute(player);
            }
        }
    }
    
    /**
     * A typed command whose first word is one of a menu's open_commands opens that menu instead.
     */
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        String label = event.getMessage().substring(1).split(" ")[0];
        for (Menu menu : plugin.getMenuManager().getMenus()) {
            if (menu.getOpenCommands().stream().anyMatch(label::equalsIgnoreCase)) {
                event.setCancelled(true);
                menu.open(event.getPlayer());
                return;
            }
        }
    }
}
