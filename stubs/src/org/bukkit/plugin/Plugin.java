// Stand-in for Bukkit's Plugin, written from this project's calls; not the real API.
package org.bukkit.plugin;

public interface Plugin {
    /**
     * The name from plugin.yml.
     */
    String getName();
}
