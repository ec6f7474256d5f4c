/*
 * Abstract base for an addon. Subclasses supply the name, description, lifecycle hooks and values.
 * The base keeps a per-addon YAML config stored as config.yml in a folder named after getName()
 * under the plugin's addons directory. The file handle and its loaded contents live in two lazily
 * filled fields: getConfig, getConfigFile and saveConfig each rebuild both from disk when either
 * one is null, so whichever of them runs first does the load. reloadConfig then replaces the
 * loaded contents with a fresh read of the file.
 */
package me.elveTix.Dev.addon;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class Addon {
    public abstract Class getMainClass();

    public abstract String getName();

    public abstract String getDescription();

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract void onReload();

    public abstract void onLoad();

    /**
     * Stays null until a config helper runs, and is always rebuilt together with config below.
     */
    private File configFile = null;

    private FileConfiguration config = null;

    public abstract Object getValue();

    public abstract Object[] getValues();

    private String getAddonFolder() {
        // The path is relative to the server's working directory and built from getName(), so a
        // subclass must return a stable name before any config helper is used.
        return "plugins" + File.separator + "RMS" + File.separator + "addons" + File.separator + getName();
    }

    private void createAddonFolder() {
        File file = null;
        if (!(file = new File("plugins" + File.separator + "RMS" + File.separator + "addons" + File.separator + getName())).exists())
            file.mkdirs();
    }

    /**
     * Returns true when config.yml already existed and false when it had to be created, including
     * when createNewFile threw and only the stack trace was printed. The folder is made first
     * because createNewFile fails if the parent directory is missing.
     */
    private Boolean createConfigFile() {
        File file = null;
        if (!(file = new File("plugins" + File.separator + "RMS" + File.separator + "addons" + File.separator + getName())).exists())
            file.mkdirs();
        this.configFile = new File(this.getAddonFolder(), "config.yml");
        if (!this.configFile.exists()) {
            try {
                this.configFile.createNewFile();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }

    private void saveConfig() {
        try {
            if (this.config == null || this.configFile == null) {
                this.configFile = new File(this.getAddonFolder(), "config.yml");
                this.config = YamlConfiguration.loadConfiguration(this.configFile);
            }
            // getConfigFile runs after the lazy load above, so both fields are set when saving.
            this.config.save(this.getConfigFile());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void reloadConfig() {
        // getConfigFile may itself load config, and that result is then overwritten by this read.
        this.config = YamlConfiguration.loadConfiguration(this.getConfigFile());
    }

    private FileConfiguration getConfig() {
        if (this.config == null || this.configFile == null) {
            this.configFile = new File(this.getAddonFolder(), "config.yml");
            this.config = YamlConfiguration.loadConfiguration(this.configFile);
        }
        return this.config;
    }

    private File getConfigFile() {
        if (this.config == null || this.configFile == null) {
            this.configFile = new File(this.getAddonFolder(), "config.yml");
            this.config = YamlConfiguration.loadConfiguration(this.configFile);
        }
        return this.configFile;
    }
}
