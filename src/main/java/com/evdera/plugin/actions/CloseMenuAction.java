/*
 * Menu action that closes whatever inventory the player currently has open.
 */
package com.evdera.plugin.actions;

import org.bukkit.entity.Player;

public class CloseMenuAction implements MenuAction {
    
    @Override
    public void execute(Player player) {
        player.closeInventory();
    }
}
