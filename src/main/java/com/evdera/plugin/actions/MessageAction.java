/*
 * Sends the player a fixed message each time the action runs, with placeholders resolved for that
 * player by the plugin's shared resolver.
 */
package com.evdera.plugin.actions;

import com.evdera.plugin.EvdeRa;

import org.bukkit.entity.Player;

public class MessageAction implements MenuAction {
    
    private final String message;
    
    public MessageAction(String message) {
        this.message = message;
    }
    
    @Override
    public void execute(Player player) {
        player.sendMessage(EvdeRa.getInstance().getPlaceholderUtil().parsePlaceholders(player, message));
    }
}
