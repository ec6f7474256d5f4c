// Stand-in for Bukkit's Scoreboard, written from this project's calls; not the real API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Teams by name; an entry (a player name) is in at most one team of a scoreboard.
 */
public final class Scoreboard {
    private final Map<String, Team> teams = new LinkedHashMap<>();

    Scoreboard() {
    }

    /**
     * Throws IllegalArgumentException when the name is taken.
     */
    public synchronized Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    /**
     * The team that the entry is in; null if none.
     */
    public synchronized Team getEntryTeam(String entry) {
        for (Team team : teams.values()) {
            if (team.hasEntry(entry)) {
                return team;
            }
        }
        return null;
    }
}
