/*
 * Handles the zxmenu command and its tab completion. onCommand picks a handler from the first
 * argument, case-insensitively, and shows help when there is no argument or it is unknown. Each
 * handler checks its own permission before doing anything, and every path returns true, so Bukkit
 * never prints the usage text. The execute handler turns a "type:value" string into a MenuAction
 * through parseAction and runs it on an online target player.
 */
package com.evdera.plugin.commands;

import com.evdera.plugin.EvdeRa;
import com.evdera.plugin.actions.CloseMenuAction;
import com.evdera.plugin.actions.CommandAction;
import com.evdera.plugin.actions.MenuAction;
import com.evdera.plugin.actions.MessageAction;
import com.evdera.plugin.menu.Menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ZxMenuCommand implements CommandExecutor, TabCompleter {
    
    private final EvdeRa plugin;
    
    public ZxMenuCommand(EvdeRa plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }
        
        // Lowercasing lets "OPEN" or "Open" reach the same case as "open".
        String subCommand = args[0].toLowerCase();
        
        switch (subCommand) {
            case "open":
                return handleOpen(sender, args);
            case "list":
                return handleList(sender);
            case "reload":
                return handleReload(sender);
            case "execute":
                return handleExecute(sender, args);
            default:
                sendHelp(sender);
                return true;
        }
    }
    
    private boolean handleOpen(CommandSender sender, String[] args) {
        if (!sender.hasPermission("evdera.open")) {
            sender.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }
        
        if (args.length < 2) {
            sender.sendMessage("§cUsage: /zxmenu open <menuName> [player]");
            return true;
        }
        
        String menuName = args[1];
        Menu menu = plugin.getMenuManager().getMenu(menuName);
        
        if (menu == null) {
            sender.sendMessage("§cMenu '" + menuName + "' not found!");
            return true;
        }
        
        // A third argument means opening for someone else. This needs evdera.open.others on top
        // of evdera.open. An unknown menu is reported before this check.
        if (args.length >= 3) {
            if (!sender.hasPermission("evdera.open.others")) {
                sender.sendMessage("§cYou don't have permission to open menus for other players!");
                return true;
            }
            // Returns null when no online player matches the given name, which is reported below.
            Player target = Bukkit.getPlayer(args[2]);
            if (target == null) {
                sender.sendMessage("§cPlayer not found!");
                return true;
            }
            menu.open(target);
            sender.sendMessage("§aOpened menu '" + menuName + "' for " + target.getName());
        } else {
            // The console has no inventory of its own, so for example "/zxmenu open main" typed at
            // the console stops here.
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cYou must specify a player when executing from console!");
                return true;
            }
            menu.open((Player) sender);
        }
        
        return true;
    }
    
    private boolean handleList(CommandSender sender) {
        if (!sender.hasPermission("evdera.list")) {
            sender.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }
        
        List<Menu> menus;
        // Players see only menus whose permission is null, empty, or held by them. A menu needing
        // a permission the player lacks is left out of the list, while the console branch below
        // lists every menu.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            menus = plugin.getMenuManager().getMenus().stream()
                    .filter(menu -> menu.getPermission() == null || menu.getPermission().isEmpty() || player.hasPermission(menu.getPermission()))
                    .collect(Collectors.toList());
        } else {
            menus = plugin.getMenuManager().getMenus();
        }
        
        // For a player this tests the filtered list, so the message can appear even when menus are
        // registered but all are hidden.
        if (menus.isEmpty()) {
            sender.sendMessage("§cNo menus available!");
            return true;
        }
        
        sender.sendMessage("§6Available Menus:");
        for (Menu menu : menus) {
            // The §7 after the title turns the closing parenthesis grey again after any colour
            // codes inside the title.
            sender.sendMessage("§e- " + menu.getName() + " §7(" + menu.getTitle() + "§7)");
        }
        
        return true;
    }
    
    private boolean handleReload(CommandSender sender) {
        if (!sender.hasPermission("evdera.reload")) {
            sender.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }
        
        plugin.reload();
        sender.sendMessage("§aEvdeRa has been reloaded!");
        
        return true;
    }
    
    private boolean handleExecute(CommandSender sender, String[] args) {
        if (!sender.hasPermission("evdera.execute")) {
            sender.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }
        
        // Holding evdera.execute is not enough. The sender must also be an operator or the server
        // console.
        if (!sender.isOp() && !(sender instanceof ConsoleCommandSender)) {
            sender.sendMessage("§cThis command can only be used by operators or console!");
            return true;
        }
        
        // At least a player and one action word are needed, so "/zxmenu execute Steve" stops here.
        if (args.length < 3) {
            sender.sendMessage("§cUsage: /zxmenu execute <player> <actionType>:<actionValue>");
            sender.sendMessage("§cExample: /zxmenu execute Steve command:give %player_name% diamond 1");
            return true;
        }
        
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage("§cPlayer not found!");
            return true;
        }
        
        // Rejoin the remaining arguments into one action string; only the first colon separates type and value
        String actionString = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
        // Example: args "execute", "Steve", "command:give", "%player_name%", "diamond", "1" join
        // to "command:give %player_name% diamond 1". The split then gives the type "command" and
        // the value "give %player_name% diamond 1"; a limit of 2 keeps any later colons inside the
        // value.
        String[] actionParts = actionString.split(":", 2);
        
        // An action needs a colon, so a bare "close" is rejected here; "close:", as the completion
        // offers it, passes with an empty value.
        if (actionParts.length < 2) {
            sender.sendMessage("§cInvalid action format! Use: <actionType>:<actionValue>");
            return true;
        }
        
        // Only the type is lowercased, so "Message:Hi" becomes type "message" and keeps the value
        // "Hi" as typed.
        String actionType = actionParts[0].toLowerCase();
        String actionValue = actionParts[1];
        
        MenuAction action = parseAction(actionType, actionValue);
        if (action == null) {
            sender.sendMessage("§cInvalid action type! Valid types: command, console, message, close");
            return true;
        }
        
        // The action runs at once on the thread handling the command, and the sender is told
        // afterwards.
        action.execute(target);
        sender.sendMessage("§aExecuted action on " + target.getName());
        
        return true;
    }
    
    /**
     * Maps a lowercased type to an action, or null when the type is unknown. The "command" and
     * "console" types both build a CommandAction and differ only in the boolean passed, while
     * "close" ignores the value.
     */
    private MenuAction parseAction(String type, String value) {
        switch (type) {
            case "command":
                return new CommandAction(value, false);
            case "console":
                return new CommandAction(value, true);
            case "message":
                return new MessageAction(value);
            case "close":
                return new CloseMenuAction();
            default:
                return null;
        }
    }
    
    private void sendHelp(CommandSender sender) {
        sender.sendMessage("§6§l=== EvdeRa Help ===");
        sender.sendMessage("§e/zxmenu open <menu> [player] §7- Open a menu");
        sender.sendMessage("§e/zxmenu list §7- List all available menus");
        sender.sendMessage("§e/zxmenu reload §7- Reload all menus");
        sender.sendMessage("§e/zxmenu execute <player> <action> §7- Execute action on player");
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        
        // args holds the word being typed as its last element, so a length of 1 means the
        // subcommand itself is being completed.
        if (args.length == 1) {
            completions.addAll(Arrays.asList("open", "list", "reload", "execute"));
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("open")) {
                completions.addAll(plugin.getMenuManager().getMenus().stream()
                        .map(Menu::getName)
                        .collect(Collectors.toList()));
            } else if (args[0].equalsIgnoreCase("execute")) {
                completions.addAll(Bukkit.getOnlinePlayers().stream()
                        .map(Player::getName)
                        .collect(Collectors.toList()));
            }
        } else if (args.length == 3) {
            if (args[0].equalsIgnoreCase("open")) {
                completions.addAll(Bukkit.getOnlinePlayers().stream()
                        .map(Player::getName)
                        .collect(Collectors.toList()));
            } else if (args[0].equalsIgnoreCase("execute")) {
                // Each suggestion ends with the colon, so the player types the value straight
                // after it.
                completions.addAll(Arrays.asList("command:", "console:", "message:", "close:"));
            }
        }
        
        // Only suggestions starting with the word being typed are kept, ignoring case. For
        // example, "ex" leaves "execute", and "execute Steve cl" leaves "close:".
        return completions.stream()
                .filter(s -> s.toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
                .collect(Collectors.toList());
    }
}
