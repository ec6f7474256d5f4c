// Stand-in for Factions' Relation, written from this project's calls, not the real API.
package com.massivecraft.factions.struct;

/**
 * How one faction stands to another. MEMBER is a faction's relation to itself; NEUTRAL is the
 * default, and any relation that involves a player without a faction.
 */
public enum Relation {
    MEMBER("\u00a7a"),
    ALLY("\u00a7d"),
    NEUTRAL("\u00a7f"),
    ENEMY("\u00a7c");

    private final String color;

    Relation(String color) {
        this.color = color;
    }

    /**
     * The colour code ("\u00a7" and a colour character) that chat lines take for this relation.
     */
    public String getColor() {
        return color;
    }
}
