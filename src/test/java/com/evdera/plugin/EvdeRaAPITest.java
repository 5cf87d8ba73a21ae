/*
 * Checks the public API end to end. A menu built and registered through it opens for a player. A
 * click on its item runs the message action with the player's name resolved, and the listing names
 * the menu. Registering another menu under the same name replaces the first.
 */
package com.evdera.plugin;

import com.evdera.plugin.actions.MessageAction;
import com.evdera.plugin.api.EvdeRaAPI;
import com.evdera.plugin.menu.Menu;
import com.evdera.plugin.menu.MenuItem;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class EvdeRaAPITest extends ServerTest {

    @Test
    void aRegisteredMenuIsOpenedListedAndReplacedByName() {
        run("join Steve");
        EvdeRaAPI api = new EvdeRaAPI();
        Menu hub = api.createMenu("hub", "Hub", 9);
        MenuItem item = api.createMenuItem(Material.PAPER, "Hello", List.of());
        api.addActionToItem(item, new MessageAction("Hi %player_name%"));
        hub.addItem(4, item);
        api.registerMenu(hub);
        api.openMenu(Bukkit.getPlayer("Steve"), "hub");
        assertHas(run("click Steve 4", "zxmenu list"), "Steve opens view \"Hub\"", "  4: PAPER x1 \"Hello\"", "[Steve] Hi Steve", "§e- hub");
        // Same name with a new title, so the open below shows the replacement.
        api.registerMenu(api.createMenu("hub", "Hub 2", 9));
        assertHas(run("zxmenu open hub Steve"), "Steve opens view \"Hub 2\"");
    }
}
