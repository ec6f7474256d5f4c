// Stand-in for Factions' ChatMode, written from this project's calls, not the real API.
package com.massivecraft.factions.struct;

/**
 * Where a player's chat goes: everyone, their faction, or their faction and its allies.
 */
public enum ChatMode {
    PUBLIC,
    FACTION,
    ALLIANCE
}
