// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    int getCustomModelData();

    void setCustomModelData(Integer data);
}
