// Stand-in for Bukkit's Permission, written from this project's calls; not the real API.
package org.bukkit.permissions;

/**
 * A permission node that a plugin declares in its plugin.yml.
 */
public final class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
