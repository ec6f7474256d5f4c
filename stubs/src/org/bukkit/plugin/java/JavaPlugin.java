// Stand-in for Bukkit's JavaPlugin, written from this project's calls; not the real API.
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.standin.PluginSetup;
import org.bukkit.standin.StandInServer;

/**
 * A plugin loaded from a jar in plugins/. Only the server makes one: the constructor takes the
 * plugin.yml and jar that the server is loading. Its data folder is plugins/NAME, its config
 * plugins/NAME/config.yml with the jar's config.yml as defaults.
 */
public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private final File file;
    private final File dataFolder;
    private final File configFile;
    private final Logger logger;
    private final List<PluginCommand> commands = new ArrayList<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        PluginSetup setup = PluginSetup.current();
        if (setup == null) {
            throw new IllegalStateException(getClass().getName() + " can only be made by the server");
        }
        this.description = setup.description();
        this.file = setup.jar();
        this.dataFolder = new File(file.getParentFile(), description.getName());
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = StandInServer.newLogger("[" + description.getName() + "] ");
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            Object usage = entry.getValue().get("usage");
            commands.add(new PluginCommand(entry.getKey(),
                    PluginDescriptionFile.strings(entry.getValue().get("aliases")),
                    usage == null ? null : usage.toString(), this));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return logger;
    }

    /**
     * The command of that name or alias (ignoring case) from this plugin's plugin.yml; null if it
     * declares none. Names win over aliases.
     */
    public final PluginCommand getCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(name)) {
                return command;
            }
        }
        for (PluginCommand command : commands) {
            for (String alias : command.getAliases()) {
                if (alias.equalsIgnoreCase(name)) {
                    return command;
                }
            }
        }
        return null;
    }

    /**
     * The entry of this plugin's own jar; null if it has none.
     */
    public final InputStream getResource(String name) {
        try (JarFile jar = new JarFile(file)) {
            JarEntry entry = jar.getJarEntry(name);
            if (entry == null) {
                return null;
            }
            try (InputStream in = jar.getInputStream(entry)) {
                return new ByteArrayInputStream(in.readAllBytes());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Read from the file the first time it is asked for (and after reloadConfig).
     */
    public synchronized FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Reads the config file again, with the jar's config.yml as defaults.
     */
    public synchronized void reloadConfig() {
        YamlConfiguration loaded = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            YamlConfiguration defaultConfig = new YamlConfiguration();
            try (defaults) {
                defaultConfig.loadFromString(new String(defaults.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | InvalidConfigurationException e) {
                logger.log(Level.SEVERE, "Cannot load the config.yml of " + file, e);
            }
            loaded.setDefaults(defaultConfig);
        }
        config = loaded;
    }

    public synchronized void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    /**
     * Copies the jar's config.yml to the config file when that file does not exist yet.
     */
    public synchronized void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        InputStream in = getResource("config.yml");
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + file);
        }
        try (in) {
            Files.createDirectories(dataFolder.toPath());
            Files.write(configFile.toPath(), in.readAllBytes());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml to " + configFile, e);
        }
    }
}
