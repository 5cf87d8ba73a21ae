// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private File dataFolder;
    private Logger logger;
    private YamlConfiguration config;

    /** Called by the stand-in server before onEnable, with the commands that plugin.yml declares. */
    public final void init(Server server, File dataFolder, Logger logger, Set<String> commandNames) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = logger;
        for (String name : commandNames) {
            commands.put(name, new PluginCommand(name));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Server getServer() {
        return server;
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }

    /**
     * Reads only the file on disk, whereas Bukkit also sets the jar's config.yml as defaults, so
     * here a key missing from the file gets no default value.
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
