/*
 * Checks how a menu file becomes a view. A slot may be a single number, a range or a comma list.
 * Names, lore and model data show with placeholders resolved, and permissions and requirements
 * hide items. Bad values either fall back to a default or are dropped.
 */
package com.evdera.plugin;

import org.junit.jupiter.api.Test;

/** A menu's view as MenuManager loads it from a file. */
class MenuTest extends ServerTest {

    @Test
    void viewShowsItemsInTheirSlotsWithPlaceholdersResolvedAndHidesFailedOnes() throws Exception {
        write("test", """
                menu_title: "Hi %player_name%"
                menu_size: 9
                items:
                  one: {slot: "1", material: paper, display_name: "%player_name%", lore: ["%server_online% online"], custom_model_data: 7}
                  range: {slot: "2-3", material: BOOK}
                  list: {slot: "5,6,x", material: EMERALD, amount: 3}
                  vip: {slot: "7", material: DIAMOND, permission: group.vip}
                  high: {slot: "8", material: DIAMOND, requirements: {r: {type: level, value: "5", comparator: ">="}}}
                """);
        run("zxmenu reload", "join Steve");
        String view = run("zxmenu open test Steve");
        // The lowercase paper is read as PAPER. "2-3" fills slots 2 and 3, and "5,6,x" keeps 5 and
        // 6 and drops x.
        assertHas(view, "Steve opens view \"Hi Steve\"", "  1: PAPER x1 \"Steve\" [1 online] model 7",
                "  2: BOOK x1", "  3: BOOK x1", "  5: EMERALD x3", "  6: EMERALD x3");
        // Steve lacks group.vip and has no level 5, so slots 7 and 8 stay empty, as do the unused
        // 0 and 4.
        assertLacks(view, "  0:", "  4:", "  7:", "  8:");
    }

    @Test
    void badValuesFallBackOrAreDropped() throws Exception {
        write("odd", """
                menu_title: Odd
                menu_size: 10
                items:
                  bad: {slot: "x", material: NOTHING}
                  last: {slot: "26", material: PAPER, actions: {fly: away, give_item: "DIAMOND:lots", message: done}}
                """);
        assertHas(run("zxmenu reload"), "Invalid material: NOTHING", "Invalid give_item action: DIAMOND:lots");
        run("join Steve");
        // The unknown material falls back to STONE and the slot x to 0. Slot 26 still shows though
        // menu_size is 10.
        assertHas(run("zxmenu open odd Steve"), "  0: STONE x1", "  26: PAPER x1");
        String click = run("click Steve 26", "inv Steve");
        assertHas(click, "[Steve] done");
        // The unknown fly action and the unreadable give_item are dropped at reload, so the click
        // only sends the message and gives no diamond.
        assertLacks(click, "DIAMOND", "Error");
    }
}
