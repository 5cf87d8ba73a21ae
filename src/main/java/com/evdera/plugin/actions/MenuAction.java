/*
 * One step run against a given player, invoked through execute.
 */
package com.evdera.plugin.actions;

import org.bukkit.entity.Player;

public interface MenuAction {
    void execute(Player player);
}
