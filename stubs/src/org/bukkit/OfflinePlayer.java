// Stand-in for Bukkit's OfflinePlayer, written from this project's calls; not the real API.
package org.bukkit;

/**
 * A player by name, online or not. The op state is the server's, kept by name for the run.
 */
public interface OfflinePlayer {
    String getName();

    boolean isOp();

    void setOp(boolean value);
}
