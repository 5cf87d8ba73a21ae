/*
 * Gives the player one new stack of a fixed material and amount each time a menu item's actions
 * run, with nothing resolved per player.
 */
package com.evdera.plugin.actions;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveItemAction implements MenuAction {
    
    private final Material material;
    private final int amount;
    
    public GiveItemAction(Material material, int amount) {
        this.material = material;
        this.amount = amount;
    }
    
    /**
     * What does not fit in the player's inventory is not given.
     */
    @Override
    public void execute(Player player) {
        player.getInventory().addItem(new ItemStack(material, amount));
    }
}
