// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    BukkitScheduler getScheduler();

    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();
}
