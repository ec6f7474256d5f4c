// Stand-in for a Factions member role, written from this project's calls, not the real API.
package com.massivecraft.factions.struct;

/**
 * A player's role in their faction, known only by the prefix shown before the faction tag
 * (empty for a plain member).
 */
public final class Role {
    private final String prefix;

    public Role(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
