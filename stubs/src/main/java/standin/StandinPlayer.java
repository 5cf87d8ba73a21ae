// Stand-in for a Minecraft server (stubs/, see README): it does the host's part for EvdeRa and no more; not part of the plug-in.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** A player who joined from the console; what he sees is printed. */
final class StandinPlayer implements Player {
    final Set<String> grants = new HashSet<>();
    int level;
    private final StandinServer server;
    private final String name;
    private final boolean op;
    private final StandinInventory inventory = new StandinInventory("Inventory", 36);
    private final InventoryView crafting = new StandinView(new StandinInventory("Crafting", 5));
    private InventoryView view = crafting;

    StandinPlayer(StandinServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(this, node);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The player's own crafting view when no other is open. */
    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        view = new StandinView((StandinInventory) top);
        server.out.println(name + " opens view \"" + view.getTitle() + "\"");
        server.print(top);
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != crafting) {
            server.out.println(name + " closes view \"" + view.getTitle() + "\"");
            view = crafting;
        }
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public int getLevel() {
        return level;
    }
}
