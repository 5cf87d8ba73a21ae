// Stand-in for the Bukkit API (stubs/, see README): only what EvdeRa calls; not part of the plug-in.
package org.bukkit.configuration.file;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A section over a map of keys in their file order; paths separate keys with ".". */
@SuppressWarnings("unchecked")
public class YamlConfiguration implements ConfigurationSection {
    private final Map<String, Object> map;

    public YamlConfiguration() {
        this(new LinkedHashMap<>());
    }

    private YamlConfiguration(Map<String, Object> map) {
        this.map = map;
    }

    /** As Bukkit does, a file that cannot be read or parsed is reported and gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), UTF_8)) {
            Object root = new Yaml().load(reader);
            return root instanceof Map ? new YamlConfiguration((Map<String, Object>) root) : new YamlConfiguration();
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e.getMessage());
            return new YamlConfiguration();
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit, which creates the file's missing parent folders before writing, this stub
        // leaves that to the caller.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    @Override
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : value;
    }

    @Override
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored under its key here, while Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public List<String> getStringList(String path) {
        Object value = get(path);
        if (!(value instanceof List)) {
            return new ArrayList<>();
        }
        // Any non-null element is turned into text here. Bukkit keeps only strings and primitive
        // wrappers and skips elements such as maps.
        return ((List<Object>) value).stream().filter(Objects::nonNull).map(String::valueOf).collect(Collectors.toList());
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
