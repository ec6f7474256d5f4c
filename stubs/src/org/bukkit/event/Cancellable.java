// Stand-in for Bukkit's Cancellable, written from this project's calls; not the real API.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
