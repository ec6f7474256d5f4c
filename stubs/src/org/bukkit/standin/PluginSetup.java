// Stand-in server's hand-over of plugin.yml and jar to JavaPlugin, written for this project; not the real API.
package org.bukkit.standin;

import java.io.File;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * What the JavaPlugin being constructed on this thread was loaded from.
 */
public record PluginSetup(PluginDescriptionFile description, File jar) {
    private static final ThreadLocal<PluginSetup> CURRENT = new ThreadLocal<>();

    public static PluginSetup current() {
        return CURRENT.get();
    }

    static void begin(PluginSetup setup) {
        CURRENT.set(setup);
    }

    static void end() {
        CURRENT.remove();
    }
}
