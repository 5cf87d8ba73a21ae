package com.evdera.plugin.actions;

import com.evdera.plugin.EvdeRa;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Runs the command, with the player's placeholders resolved, as the console or as the player.
 */
public class CommandAction implements MenuAction {
    
    private final String command;
    private final boolean console;
    
    public CommandAction(String command, boolean console) {
        this.command = command;
        this.console = console;
    }
    
    @Override
    public void execute(Player player) {
        String parsed = EvdeRa.getInstance().getPlaceholderUtil().parsePlaceholders(player, command);
        if (console) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsed);
        } else {
            player.performCommand(parsed);
        }
    }
}
