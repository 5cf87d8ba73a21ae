// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit;

public enum Material {
    STONE, PAPER, EMERALD, BOOK, DIAMOND, OAK_LOG, IRON_INGOT, BARRIER
}
