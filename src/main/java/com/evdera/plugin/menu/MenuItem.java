/*
 * Holds one menu entry: its look, the permission and requirements that decide whether it shows,
 * and the actions a click runs. The constructor fixes the look and permission, and addAction and
 * addRequirement fill the two lists afterwards. The click listener calls meetsRequirements before
 * it runs the actions. buildItem renders a new stack for each player and resolves placeholders in
 * the name and lore on every call, so one item can read differently for each viewer.
 */
package com.evdera.plugin.menu;

import com.evdera.plugin.EvdeRa;
import com.evdera.plugin.actions.MenuAction;
import com.evdera.plugin.utils.PlaceholderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuItem {
    private final Material material;
    private final int amount;
    private final String displayName;
    private final List<String> lore;
    private final int customModelData;
    private final String permission;
    /**
     * Both lists start empty and are filled only through addAction and addRequirement.
     */
    private final List<MenuAction> actions = new ArrayList<>();
    private final List<MenuRequirement> requirements = new ArrayList<>();
    
    public MenuItem(Material material, int amount, String displayName, List<String> lore, int customModelData, String permission) {
        this.material = material;
        this.amount = amount;
        this.displayName = displayName;
        this.lore = lore;
        this.customModelData = customModelData;
        this.permission = permission;
    }
    
    public void addAction(MenuAction action) {
        actions.add(action);
    }
    
    public void addRequirement(MenuRequirement requirement) {
        requirements.add(requirement);
    }
    
    /**
     * The actions in the order they were added.
     */
    public List<MenuAction> getActions() {
        // Returns the field itself rather than a copy, so a caller that changes this list changes
        // what later clicks run.
        return actions;
    }
    
    /**
     * A null or empty permission lets every player see the item; every requirement must hold too.
     */
    public boolean meetsRequirements(Player player) {
        if (permission != null && !permission.isEmpty() && !player.hasPermission(permission)) {
            return false;
        }
        // allMatch is true for an empty list, so with no requirements only the permission decides.
        // It stops at the first requirement that fails.
        return requirements.stream().allMatch(requirement -> requirement.isMet(player));
    }
    
    /**
     * An empty name or lore leaves the material's own; custom model data is set only above 0.
     */
    public ItemStack buildItem(Player player) {
        PlaceholderUtil placeholders = EvdeRa.getInstance().getPlaceholderUtil();
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        if (displayName != null && !displayName.isEmpty()) {
            meta.setDisplayName(placeholders.parsePlaceholders(player, displayName));
        }
        if (lore != null && !lore.isEmpty()) {
            // Each lore line is resolved on its own, and the lines keep their order.
            meta.setLore(lore.stream().map(line -> placeholders.parsePlaceholders(player, line)).collect(Collectors.toList()));
        }
        if (customModelData > 0) {
            meta.setCustomModelData(customModelData);
        }
        // Bukkit's getItemMeta hands out a copy, so the meta must be set back or the name, lore
        // and model data never reach the stack.
        item.setItemMeta(meta);
        return item;
    }
}
