/*
 * Checks how requirements decide which items show.
 */
package com.evdera.plugin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdera.plugin.menu.MenuRequirement;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class MenuRequirementTest extends ServerTest {

    @Test
    void comparatorsDecideWhichItemsShow() throws Exception {
        // Each item has one requirement: a placeholder compared with a value by the comparator, a
        // level with an unreadable value, or a type that is not known.
        write("test", """
                menu_title: Test
                items:
                  same: {slot: "0", requirements: {r: {type: placeholder, value: "%player_name%", comparator: "==", compare: steve}}}
                  other: {slot: "1", requirements: {r: {type: placeholder, value: "%player_name%", comparator: "!=", compare: Steve}}}
                  part: {slot: "2", requirements: {r: {type: placeholder, value: "%player_name%", comparator: contains, compare: TEV}}}
                  atLeast: {slot: "3", requirements: {r: {type: placeholder, value: "%server_online%", comparator: ">=", compare: "1"}}}
                  below: {slot: "4", requirements: {r: {type: placeholder, value: "12.5", comparator: "<", compare: "10"}}}
                  text: {slot: "5", requirements: {r: {type: placeholder, value: "%player_name%", comparator: ">", compare: Steve}}}
                  level: {slot: "6", requirements: {r: {type: level, value: "x", comparator: ">="}}}
                  unknown: {slot: "7", requirements: {r: {type: weather, value: rain}}}
                """);
        run("zxmenu reload", "join Steve");
        String view = run("zxmenu open test Steve");
        // == matches steve with Steve regardless of case, and contains finds TEV in Steve
        // regardless of case. For >=, one player online against 1 passes. For >, two texts that
        // are not numbers still show the item. The unknown type weather lets its item show.
        assertHas(view, "  0: STONE", "  2: STONE", "  3: STONE", "  5: STONE", "  7: STONE");
        // != fails because the name is Steve. 12.5 < 10 fails as numbers. A level requirement
        // whose value is x hides its item.
        assertLacks(view, "  1:", "  4:", "  6:");
    }

    @Test
    void aLevelRequirementWithoutComparatorAsksForThatLevel() {
        run("join Steve", "level Steve 5");
        // With a null comparator and level 5 required, level 5 passes and level 6 fails, so a
        // missing comparator asks for exactly that level.
        MenuRequirement requirement = new MenuRequirement("level", "5", null, "");
        assertTrue(requirement.isMet(Bukkit.getPlayer("Steve")));
        run("level Steve 6");
        assertFalse(requirement.isMet(Bukkit.getPlayer("Steve")));
    }
}
