// Stand-in for Bukkit's ScoreboardManager, written from this project's calls; not the real API.
package org.bukkit.scoreboard;

public final class ScoreboardManager {
    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }
}
