// Stand-in for Bukkit's Team, written from this project's calls; not the real API.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

/**
 * A team of a scoreboard, holding player names.
 */
public final class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Moves the player here from any other team of the same scoreboard.
     */
    public void addPlayer(OfflinePlayer player) {
        synchronized (scoreboard) {
            Team previous = scoreboard.getEntryTeam(player.getName());
            if (previous != null) {
                previous.entries.remove(player.getName());
            }
            entries.add(player.getName());
        }
    }

    public boolean removePlayer(OfflinePlayer player) {
        synchronized (scoreboard) {
            return entries.remove(player.getName());
        }
    }

    boolean hasEntry(String entry) {
        return entries.contains(entry);
    }
}
