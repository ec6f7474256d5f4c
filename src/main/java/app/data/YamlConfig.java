/*
 * Keeps one YAML file under the process working directory, together with an in-memory
 * FileConfiguration loaded from it. The constructor creates the file if needed before loading, and
 * load and save repeat that check before reading or writing the same path. The getOrSet methods
 * return the stored value when the key exists; otherwise they put the given default into memory
 * and return it. Nothing reaches disk until save is called.
 */
package app.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.ranks.Chat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlConfig {

    public YamlConfig() {}

    private static String resolveKey(String key) {
        return Chat.colorize(key);
    }

    public String path;
    public FileConfiguration config;

    public YamlConfig(String path) {
        // The argument is appended with no separator, so it must start with one: "/plugins/x.yml"
        // resolves to user.dir followed by /plugins/x.yml.
        this.path = System.getProperty("user.dir") + path;
        ensureFile();
        this.config = (FileConfiguration) YamlConfiguration.loadConfiguration(new File(System.getProperty("user.dir") + path));
    }

    public void load() {
        ensureFile();

        try {
            config.load(path);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        ensureFile();

        try {
            config.save(path);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void ensureFile() {
        File file = new File(path);

        if(!file.exists()) {
            // Missing parent directories are created first so createNewFile does not fail for lack
            // of them.
            file.getParentFile().mkdirs();

            try {
                file.createNewFile();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getOrSetString(String var, String str) {
        // Bukkit's typed getters convert the stored value. For example, getInt on a key holding
        // non-numeric text returns 0, not the default passed here.
        if(config.contains(var)) return config.getString(var);
        else {
            config.set(var, str);
            return str;
        }
    }

    public String getString(String var) {
        if(config.contains(var)) return config.getString(var);
        else return "";
    }

    /**
     * The default is written only to memory, so a later save is needed for it to appear in the
     * file.
     */
    public int getOrSetInt(String var, int integ) {
        if(config.contains(var)) return config.getInt(var);
        else {
            config.set(var, integ);
            return integ;
        }
    }

    public boolean getOrSetBoolean(String var, boolean bool) {
        if(config.contains(var)) return config.getBoolean(var);
        else {
            config.set(var, bool);
            return bool;
        }
    }

    public List getOrSetStringList(String var, List list) {
        if(config.contains(var)) return config.getStringList(var);
        else {
            config.set(var, list);
            return list;
        }
    }

    public List getStringList(String var) {
        if(config.contains(var)) return config.getStringList(var);
        else return new ArrayList();
    }

    public List getOrSetIntList(String var, List list) {
        if(config.contains(var)) return config.getIntegerList(var);
        else {
            config.set(var, list);
            return list;
        }
    }

    public List getOrSetDoubleList(String var, List list) {
        if(config.contains(var)) return config.getDoubleList(var);
        else {
            config.set(var, list);
            return list;
        }
    }

    public List getOrSetLongList(String var, List list) {
        if(config.contains(var)) return config.getLongList(var);
        else {
            config.set(var, list);
            return list;
        }
    }

    public List getOrSetFloatList(String var, List list) {
        if(config.contains(var)) return config.getFloatList(var);
        else {
            config.set(var, list);
            return list;
        }
    }

    public double getDouble(String var) {
        // A missing key gives 0.0, the same result as a stored zero.
        if(config.contains(var)) return config.getDouble(var);
        else return 0.0;
    }

    public void setString(String var, String str) {
        config.set(var, str);
    }

    public void setInt(String var, int i) {
        config.set(var, i);
    }

    public void setBoolean(String var, boolean bool) {
        config.set(var, bool);
    }

    public void setList(String var, List list) {
        config.set(var, list);
    }

    public boolean contains(String var) {
        return config.contains(var);
    }

    public List getSectionKeys(String var) {
        // A missing section is created in memory before the lookup, so getConfigurationSection
        // below does not return null and the result is an empty list. If the key holds a plain
        // value, createSection replaces that value with an empty section.
        if(config.getConfigurationSection(var) == null) config.createSection(var);
        List<String> keys = new ArrayList<>();
        try {
            // getKeys(false) returns direct children only. For a: {b: {c: 1}, d: 2},
            // getSectionKeys("a") gives [b, d].
            for(String key : config.getConfigurationSection(var).getKeys(false)) {
                keys.add(key);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return keys;
    }
}
