// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
}
