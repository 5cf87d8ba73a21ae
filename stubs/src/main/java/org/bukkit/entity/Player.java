// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.entity;

public interface Player extends HumanEntity {
    boolean performCommand(String command);

    int getLevel();
}
