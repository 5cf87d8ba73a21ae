package com.evdera.plugin.utils;

import com.evdera.plugin.EvdeRa;

import org.bukkit.entity.Player;

/**
 * Resolves the placeholders that the plugin's own menus and messages use: %player_name% and
 * %server_online%. Others are left as they are.
 */
public class PlaceholderUtil {
    
    private final EvdeRa plugin;
    
    public PlaceholderUtil(EvdeRa plugin) {
        this.plugin = plugin;
    }
    
    public String parsePlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName())
                .replace("%server_online%", String.valueOf(plugin.getServer().getOnlinePlayers().size()));
    }
}
