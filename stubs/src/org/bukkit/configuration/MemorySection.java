// Stand-in for Bukkit's MemorySection, written from this project's calls; not the real API.
package org.bukkit.configuration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A section kept in memory: its own values by key, child sections as values. Every read and
 * write locks the root.
 */
public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final FileConfiguration root;
    private final String fullPath;

    protected MemorySection() {
        this.root = (FileConfiguration) this;
        this.fullPath = "";
    }

    private MemorySection(FileConfiguration root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // Bukkit's MemorySection takes no lock; this stub synchronizes reads and writes on the
        // root.
        synchronized (root) {
            Set<String> keys = new LinkedHashSet<>();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                keys.add(entry.getKey());
                if (deep && entry.getValue() instanceof MemorySection child) {
                    for (String key : child.getKeys(true)) {
                        keys.add(entry.getKey() + "." + key);
                    }
                }
            }
            return keys;
        }
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public Object get(String path) {
        synchronized (root) {
            Object own = own(path);
            if (own != null) {
                return own;
            }
            FileConfiguration defaults = root.getDefaults();
            String full = fullPath.isEmpty() ? path : fullPath + "." + path;
            return defaults == null ? null : defaults.get(full);
        }
    }

    private Object own(String path) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        Object child = values.get(path.substring(0, dot));
        return child instanceof MemorySection section ? section.own(path.substring(dot + 1)) : null;
    }

    @Override
    public void set(String path, Object value) {
        synchronized (root) {
            int dot = path.indexOf('.');
            if (dot >= 0) {
                String key = path.substring(0, dot);
                Object child = values.get(key);
                if (!(child instanceof MemorySection)) {
                    if (value == null) {
                        return;
                    }
                    child = newChild(key);
                    values.put(key, child);
                }
                ((MemorySection) child).set(path.substring(dot + 1), value);
            } else if (value == null) {
                values.remove(path);
            } else if (value instanceof Map<?, ?> map) {
                // Unlike Bukkit, whose set stores a map value as it is, this stub turns the map
                // into a new child section, so that getConfigurationSection finds it afterwards.
                MemorySection section = newChild(path);
                values.put(path, section);
                section.putAll(map);
            } else if (value instanceof MemorySection section) {
                set(path, section.toMap());
            } else {
                values.put(path, value);
            }
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        synchronized (root) {
            int dot = path.lastIndexOf('.');
            MemorySection parent = this;
            if (dot >= 0) {
                Object existing = own(path.substring(0, dot));
                if (!(existing instanceof MemorySection)) {
                    createSection(path.substring(0, dot));
                }
                parent = (MemorySection) own(path.substring(0, dot));
            }
            String key = path.substring(dot + 1);
            MemorySection section = parent.newChild(key);
            parent.values.put(key, section);
            return section;
        }
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection section ? section : null;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    @Override
    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0L;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0.0;
    }

    @Override
    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean bool && bool;
    }

    @Override
    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object item : list) {
                if (item instanceof String || item instanceof Number || item instanceof Boolean
                        || item instanceof Character) {
                    result.add(String.valueOf(item));
                }
            }
        }
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        return numberList(path, Number::intValue);
    }

    @Override
    public List<Long> getLongList(String path) {
        return numberList(path, Number::longValue);
    }

    @Override
    public List<Double> getDoubleList(String path) {
        return numberList(path, Number::doubleValue);
    }

    @Override
    public List<Float> getFloatList(String path) {
        return numberList(path, Number::floatValue);
    }

    /**
     * Numbers of the list, and strings that read as numbers; other items are skipped.
     */
    private <T> List<T> numberList(String path, Function<Number, T> convert) {
        List<T> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object item : list) {
                // Unlike Bukkit, this stub skips characters in the list rather than adding their
                // char code, and it reads a string as a trimmed decimal before converting it. So "
                // 2.7" gives 2 in an integer list, where Bukkit's Integer.valueOf would reject it
                // and drop the item.
                if (item instanceof Number number) {
                    result.add(convert.apply(number));
                } else if (item instanceof String text) {
                    try {
                        result.add(convert.apply(new BigDecimal(text.trim())));
                    } catch (NumberFormatException e) {
                        // not a number: skipped
                    }
                }
            }
        }
        return result;
    }

    /**
     * Replaces the values with the map's (nested maps as sections).
     */
    protected void replaceAll(Map<?, ?> map) {
        synchronized (root) {
            values.clear();
            putAll(map);
        }
    }

    private void putAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            set(String.valueOf(entry.getKey()), entry.getValue());
        }
    }

    /**
     * The values as nested maps, sections as maps.
     */
    protected Map<String, Object> toMap() {
        synchronized (root) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                map.put(entry.getKey(), value instanceof MemorySection section ? section.toMap() : value);
            }
            return map;
        }
    }

    private MemorySection newChild(String key) {
        return new MemorySection(root, fullPath.isEmpty() ? key : fullPath + "." + key);
    }
}
