// Stand-in for a Minecraft server (stubs/, see README): it does the host's part for EvdeRa and no more; not part of the plug-in.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A chest's or a player's slots; the title is what a view of it shows. */
final class StandinInventory implements PlayerInventory {
    final String title;
    private final ItemStack[] slots;

    StandinInventory(String title, int size) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    /** Each stack goes into the first empty slot; those that find none are handed back by their index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(slots).indexOf(null);
            if (free < 0) {
                left.put(i, items[i]);
            } else {
                slots[free] = items[i];
            }
        }
        return left;
    }
}
