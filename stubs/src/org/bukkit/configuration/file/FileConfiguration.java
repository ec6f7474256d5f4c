// Stand-in for Bukkit's FileConfiguration, written from this project's calls; not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

/**
 * A root section that is read from and written to a file (UTF-8). Its defaults answer reads of
 * absent values and are never saved.
 */
public abstract class FileConfiguration extends MemorySection {
    private FileConfiguration defaults;

    protected FileConfiguration() {
    }

    public FileConfiguration getDefaults() {
        return defaults;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public void addDefault(String path, Object value) {
        synchronized (this) {
            if (defaults == null) {
                defaults = new YamlConfiguration();
            }
            defaults.set(path, value);
        }
    }

    public abstract String saveToString();

    /**
     * Replaces every value (not the defaults) with those of the text.
     */
    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void save(String file) throws IOException {
        save(new File(file));
    }

    /**
     * Throws FileNotFoundException (an IOException) for a missing file.
     */
    public void load(File file) throws IOException, InvalidConfigurationException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    public void load(String file) throws IOException, InvalidConfigurationException {
        load(new File(file));
    }
}
