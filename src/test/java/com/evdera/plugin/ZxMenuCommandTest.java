/*
 * Checks the zxmenu command from the console and from players: help, open, list, reload, execute
 * and tab completion, including each refusal message.
 */
package com.evdera.plugin;

import org.junit.jupiter.api.Test;

class ZxMenuCommandTest extends ServerTest {

    @Test
    void noOrAnUnknownSubcommandShowsTheHelp() {
        assertHas(run("zxmenu"), "=== EvdeRa Help ===", "/zxmenu execute");
        assertHas(run("zxmenu what"), "=== EvdeRa Help ===");
    }

    @Test
    void openForOneselfAndForAnotherPlayer() {
        run("join Steve", "join Alex op");
        assertHas(run("as Steve /zxmenu open shop"), "Steve opens view \"§a§lShop Menu\"");
        // The partial name ste finds Steve. Alex joined as an operator, so he may open a menu for
        // another player.
        assertHas(run("as Alex /zxmenu open main ste"), "Steve opens view \"§6§lMain Menu\"", "[Alex] §aOpened menu 'main' for Steve");
    }

    @Test
    void openRefusesUnknownMenusMissingPlayersAndPermissions() throws Exception {
        write("vip", "menu_title: VIP\npermission: group.vip\n");
        run("zxmenu reload", "join Steve");
        assertHas(run("zxmenu open nope Steve"), "§cMenu 'nope' not found!");
        assertHas(run("zxmenu open main"), "§cYou must specify a player when executing from console!");
        // Naming himself still counts as opening for another player, so Steve, who is not an
        // operator, is refused.
        assertHas(run("as Steve /zxmenu open main Steve"), "[Steve] §cYou don't have permission to open menus for other players!");
        assertHas(run("as Steve /zxmenu open vip"), "[Steve] §cYou don't have permission to open this menu!");
    }

    @Test
    void listShowsAPlayerOnlyTheMenusHeMayOpen() throws Exception {
        write("vip", "menu_title: VIP\npermission: group.vip\n");
        run("zxmenu reload", "join Steve");
        String steve = run("as Steve /zxmenu list");
        assertHas(steve, "[Steve] §6Available Menus:", "main");
        assertLacks(steve, "vip");
        // Steve's list leaves out vip because he lacks group.vip. The console's list includes vip
        // together with its title.
        assertHas(run("zxmenu list"), "§e- vip §7(VIP§7)");
    }

    @Test
    void reloadClosesOpenMenusAndPicksUpChangedFiles() throws Exception {
        run("join Steve", "as Steve /menu");
        write("main", "menu_title: New Main\nopen_commands: [menu]\n");
        // Reload first closes Steve's open main menu. The rewritten file keeps the menu open
        // command, so /menu then opens the new title.
        assertHas(run("zxmenu reload", "as Steve /menu"),
                "Steve closes view \"§6§lMain Menu\"", "§aEvdeRa has been reloaded!", "Steve opens view \"New Main\"");
    }

    @Test
    void executeRunsAnActionOnThePlayerWithPlaceholdersResolved() {
        run("join Steve", "join Alex op", "as Steve /menu");
        // With Steve and Alex online, %server_online% gives 2.
        assertHas(run("zxmenu execute Steve message:Hi %player_name%: %server_online% online"),
                "[Steve] Hi Steve: 2 online", "§aExecuted action on Steve");
        // %player_name% resolves to the target Steve, not the sender Alex, and the command runs as
        // the console.
        assertHas(run("as Alex /zxmenu execute Steve console:zxmenu open shop %player_name%"),
                "CONSOLE issued server command: /zxmenu open shop Steve", "Steve opens view \"§a§lShop Menu\"");
        // An empty text after close: is accepted; the colon is what the format needs.
        assertHas(run("zxmenu execute Steve close:"), "Steve closes view \"§a§lShop Menu\"");
    }

    @Test
    void executeRefusesNonOperatorsAndActionsWithoutAColon() {
        run("join Steve", "perm Steve evdera.execute");
        // The evdera.execute permission alone is not enough. Only operators or the console may
        // execute.
        assertHas(run("as Steve /zxmenu execute Steve message:hi"), "[Steve] §cThis command can only be used by operators or console!");
        assertHas(run("zxmenu execute Steve close"), "§cInvalid action format!");
    }

    @Test
    void tabCompletesSubcommandsMenusPlayersAndActions() {
        run("join Steve");
        // Completion ignores case, so RE gives reload.
        assertHas(run("tab Steve zxmenu RE"), "[reload]");
        assertHas(run("tab console zxmenu open s"), "[shop]");
        assertHas(run("tab console zxmenu execute st"), "[Steve]");
        // After a player name and a trailing space, the four action prefixes are offered in this
        // order.
        assertHas(run("tab console zxmenu execute Steve "), "[command:, console:, message:, close:]");
    }
}
