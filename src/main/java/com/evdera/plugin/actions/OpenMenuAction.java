/*
 * Menu action that opens a menu by name, looking it up in the plugin's menu manager when it runs.
 * If no menu has that name, the player is told instead.
 */
package com.evdera.plugin.actions;

import com.evdera.plugin.EvdeRa;
import com.evdera.plugin.menu.Menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class OpenMenuAction implements MenuAction {
    
    private final String menuName;
    
    public OpenMenuAction(String menuName) {
        this.menuName = menuName;
    }
    
    @Override
    public void execute(Player player) {
        // Lookup and opening are deferred to a scheduled task on the main server thread instead of
        // running at once. The name is resolved only then, so the menu registered at that moment
        // is used.
        Bukkit.getScheduler().runTask(EvdeRa.getInstance(), () -> {
            Menu menu = EvdeRa.getInstance().getMenuManager().getMenu(menuName);
            if (menu != null) {
                menu.open(player);
            } else {
                player.sendMessage("§cMenu '" + menuName + "' not found!");
            }
        });
    }
}
