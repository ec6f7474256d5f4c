// Stand-in for Bukkit's PermissionAttachment, written from this project's calls; not the real API.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Permission nodes (in lower case) that a plugin set to true or false on one player.
 */
public final class PermissionAttachment {
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public synchronized void setPermission(String name, boolean value) {
        permissions.put(name.toLowerCase(), value);
    }

    public void setPermission(Permission permission, boolean value) {
        setPermission(permission.getName(), value);
    }

    public synchronized void unsetPermission(String name) {
        permissions.remove(name.toLowerCase());
    }

    /**
     * A copy of the nodes set, in the order first set.
     */
    public synchronized Map<String, Boolean> getPermissions() {
        return new LinkedHashMap<>(permissions);
    }
}
