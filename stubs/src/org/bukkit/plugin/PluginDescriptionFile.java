// Stand-in for Bukkit's PluginDescriptionFile, written from this project's calls; not the real API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * A plugin's plugin.yml: name, main, version, depend, softdepend, commands (each with aliases,
 * description and usage), permissions.
 */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    private final List<String> permissions;

    /**
     * Throws IllegalArgumentException when the YAML is not a map or lacks name or main.
     */
    public PluginDescriptionFile(InputStream stream) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        if (!(loaded instanceof Map<?, ?> map)) {
            throw new IllegalArgumentException("plugin.yml is not a map");
        }
        if (map.get("name") == null || map.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml needs name and main");
        }
        this.name = map.get("name").toString();
        this.main = map.get("main").toString();
        this.version = map.get("version") == null ? "" : map.get("version").toString();
        this.depend = strings(map.get("depend"));
        this.softDepend = strings(map.get("softdepend"));
        if (map.get("commands") instanceof Map<?, ?> declared) {
            for (Map.Entry<?, ?> entry : declared.entrySet()) {
                Map<String, Object> details = new LinkedHashMap<>();
                if (entry.getValue() instanceof Map<?, ?> values) {
                    values.forEach((key, value) -> details.put(key.toString(), value));
                }
                commands.put(entry.getKey().toString(), details);
            }
        }
        this.permissions = map.get("permissions") instanceof Map<?, ?> declared
                ? strings(new ArrayList<>(declared.keySet())) : List.of();
    }

    /**
     * A list of the values' texts; a single value is a list of one.
     */
    public static List<String> strings(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof List<?> values) {
            for (Object item : values) {
                list.add(item.toString());
            }
        } else if (value != null) {
            list.add(value.toString());
        }
        return Collections.unmodifiableList(list);
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    /**
     * By command name: its details (aliases, description, usage) as plugin.yml gives them.
     */
    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
