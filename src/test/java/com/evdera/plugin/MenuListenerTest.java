package com.evdera.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MenuListenerTest extends ServerTest {

    @Test
    void clickIsCancelledAndRunsTheActionsInOrderWithOpenMenuOnTheNextTick() throws Exception {
        write("test", """
                menu_title: Test
                items:
                  all:
                    slot: "0"
                    material: PAPER
                    actions:
                      message: "first %player_name%"
                      console_command: "zxmenu list"
                      give_item: "DIAMOND:2"
                      open_menu: shop
                      close_menu: "true"
                """);
        run("zxmenu reload", "join Steve", "zxmenu open test Steve");
        String click = run("click Steve 0");
        // The close comes before the shop opens even though open_menu is written first, because,
        // as the test name says, the open waits for the next tick.
        assertHas(click, "[Steve] first Steve", "CONSOLE issued server command: /zxmenu list",
                "Steve closes view \"Test\"", "Steve opens view \"§a§lShop Menu\"");
        // No "picks up" line appears, so the cancelled click leaves the paper in the menu.
        assertLacks(click, "picks up");
        assertHas(run("inv Steve"), "  0: DIAMOND x2");
    }

    @Test
    void clickingTheEmptySlotOfAHiddenItemDoesNothing() {
        run("join Steve", "as Steve /menu");
        assertEquals("", run("click Steve 16"));
    }

    @Test
    void openCommandsOpenTheirMenuAndGoNoFurther() {
        run("join Steve");
        String menu = run("as Steve /menu");
        assertHas(menu, "Steve opens view \"§6§lMain Menu\"");
        assertLacks(menu, "Unknown command");
        assertHas(run("as Steve /shop"), "Steve opens view \"§a§lShop Menu\"");
    }
}
