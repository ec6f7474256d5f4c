// Stand-in for Bukkit's Material, written from this project's calls; not the real API.
package org.bukkit;

public enum Material {
    BANNER
}
