// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);

    String getName();
}
