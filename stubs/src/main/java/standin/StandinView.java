// Stand-in for a Minecraft server (stubs/, see README): it does the host's part for EvdeRa and no more; not part of the plug-in.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** What a player has open: the top inventory, under its title. */
record StandinView(StandinInventory top) implements InventoryView {
    @Override
    public String getTitle() {
        return top.title;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }
}
