// Stand-in for a Minecraft server (stubs/, see README): it does the host's part for EvdeRa and no more; not part of the plug-in.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in that plugin.yml names into plugins/&lt;name&gt;/ under a working folder and runs console
 * lines (see README) as the console and as players. Queued tasks run on the next tick, one after each line.
 */
@SuppressWarnings("unchecked")
public class StandinServer implements Server, PluginManager, BukkitScheduler {
    final PrintStream out;
    private final Map<String, Object> description;
    private final JavaPlugin plugin;
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandinServer(File workFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(this, new File(workFolder, "plugins/" + name), logger, commands.keySet());
        out.println("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
        StandinServer server = new StandinServer(new File("."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /** Runs one console line, then one tick. */
    public void run(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join":
                players.put(words[1], new StandinPlayer(this, words[1], words.length > 2 && words[2].equals("op")));
                out.println(words[1] + " joined the game");
                break;
            case "perm":
                player(words[1]).grants.add(words[2]);
                break;
            case "level":
                player(words[1]).level = Integer.parseInt(words[2]);
                break;
            case "as":
                typed(player(words[1]), words[2]);
                break;
            case "click":
                click(player(words[1]), Integer.parseInt(words[2]));
                break;
            case "tab":
                tab(words[1].equals("console") ? console : player(words[1]), words[2]);
                break;
            case "inv":
                out.println(words[1] + "'s inventory:");
                print(player(words[1]).getInventory());
                break;
            case "stop":
                stop();
                break;
            default:
                dispatch(console, line);
        }
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }

    public void stop() {
        out.println("Disabling " + description.get("name"));
        plugin.onDisable();
    }

    private StandinPlayer player(String name) {
        StandinPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " has joined");
        }
        return player;
    }

    private void typed(StandinPlayer player, String line) {
        out.println(player.getName() + " issued server command: " + line);
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
        callEvent(event);
        if (!event.isCancelled()) {
            dispatch(player, line.substring(1));
        }
    }

    private void click(StandinPlayer player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
        callEvent(event);
        Inventory top = event.getView().getTopInventory();
        // A click that nobody cancels picks the item up.
        if (!event.isCancelled() && slot < top.getSize() && top.getItem(slot) != null) {
            out.println(player.getName() + " picks up " + describe(top.getItem(slot)));
            top.setItem(slot, null);
        }
    }

    private void tab(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        out.println(command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length)));
    }

    private boolean dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // Only the command names that plugin.yml declares are looked up, so the aliases it lists
        // do not resolve here, unlike in Bukkit.
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A player's own grant first, then the default that plugin.yml gives the node, else operators only. */
    boolean hasPermission(StandinPlayer player, String node) {
        if (player.grants.contains(node)) {
            return true;
        }
        Map<String, Object> permissions = (Map<String, Object>) description.getOrDefault("permissions", Map.of());
        Map<String, Object> declared = (Map<String, Object>) permissions.getOrDefault(node, Map.of());
        switch (String.valueOf(declared.get("default"))) {
            case "true":
                return true;
            case "false":
                return false;
            case "not op":
                return !player.isOp();
            default:
                return player.isOp();
        }
    }

    void print(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                out.println("  " + slot + ": " + describe(inventory.getItem(slot)));
            }
        }
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String text = item.getType() + " x" + item.getAmount();
        if (meta.getDisplayName() != null) {
            text += " \"" + meta.getDisplayName() + "\"";
        }
        if (meta.getLore() != null) {
            text += " " + meta.getLore();
        }
        if (meta.getCustomModelData() > 0) {
            text += " model " + meta.getCustomModelData();
        }
        return text;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        // A queued task runs right after the next console line is handled, not on a timed tick. A
        // task queued by a running task waits for the line after that, and one still queued at
        // stop never runs.
        tasks.add(task);
        return new BukkitTask() {
        };
    }

    /** An exact name ignoring case, else a name prefix that only one online player has. */
    @Override
    public Player getPlayer(String name) {
        // With no exact match, a prefix that two or more players share gives null here, where
        // Bukkit picks the player whose name is closest in length.
        List<Player> matches = new ArrayList<>();
        for (StandinPlayer player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                matches.add(player);
            }
        }
        return matches.size() == 1 ? matches.get(0) : null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandinInventory(title, size);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        out.println(sender.getName() + " issued server command: /" + commandLine);
        return dispatch(sender, commandLine);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.put(method, listener);
            }
        }
    }

    /** Hands the event to each handler whose parameter takes it. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, regardless of priority or ignoreCancelled. An
        // exception thrown by one handler stops the others and reaches the caller, whereas Bukkit
        // orders handlers by priority and logs handler errors.
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
        });
    }
}
