// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, InventoryView view, int rawSlot) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.rawSlot = rawSlot;
    }

    /**
     * Returns the entity given to the constructor, not the view's player that Bukkit returns, so
     * the two can differ in this stub.
     */
    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
