/*
 * Checks enabling and disabling. The first start writes and loads the two default menus, a menu
 * file added by hand is loaded on the next start, and stopping closes a menu a player has open.
 */
package com.evdera.plugin;

import org.junit.jupiter.api.Test;

class EvdeRaTest extends ServerTest {

    @Test
    void enableWritesAndLoadsTheDefaultMenusAndOnesAddedByHand() throws Exception {
        String enabled = run("zxmenu list");
        assertHas(enabled, "Loaded 2 menus", "EvdeRa has been enabled!", "§e- main");
        assertHas(enabled, "§e- shop");
        write("hub", "menu_title: Hub\n");
        start();
        assertHas(run("zxmenu list"), "Loaded 3 menus", "§e- hub");
    }

    @Test
    void disableClosesAnOpenMenu() {
        run("join Steve", "as Steve /menu");
        assertHas(run("stop"), "Steve closes view \"§6§lMain Menu\"", "EvdeRa has been disabled!");
    }
}
