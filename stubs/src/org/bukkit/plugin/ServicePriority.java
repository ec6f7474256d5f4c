// Stand-in for Bukkit's ServicePriority, written from this project's calls; not the real API.
package org.bukkit.plugin;

public enum ServicePriority {
    Normal
}
