// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta = new Meta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns this stack's own meta object, so edits show without setItemMeta; Bukkit hands back a
     * copy that must be set again to take effect.
     */
    public ItemMeta getItemMeta() {
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;
        private Integer customModelData;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore;
        }

        @Override
        public int getCustomModelData() {
            return customModelData == null ? 0 : customModelData;
        }

        @Override
        public void setCustomModelData(Integer data) {
            customModelData = data;
        }
    }
}
