// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    /** The stand-in lists only this section's own keys, as the plug-in asks (deep = false). */
    Set<String> getKeys(boolean deep);

    Object get(String path);

    void set(String path, Object value);

    String getString(String path, String def);

    int getInt(String path, int def);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);
}
