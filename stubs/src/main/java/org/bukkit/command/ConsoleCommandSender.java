// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
