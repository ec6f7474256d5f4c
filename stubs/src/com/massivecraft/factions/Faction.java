// Stand-in for Factions' Faction, written from this project's calls, not the real API.
package com.massivecraft.factions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.massivecraft.factions.struct.Relation;

/**
 * A faction: its tag and its relations to other factions. Players without a faction belong to
 * the one faction that is not normal, {@link #WILDERNESS}. One object per tag, so factions can be
 * compared by identity.
 */
public final class Faction {
    /**
     * Where players without a faction are; not a normal faction.
     */
    static final Faction WILDERNESS = new Faction("Wilderness", false);

    private static final Map<String, Faction> BY_TAG = new ConcurrentHashMap<>();

    private final String tag;
    private final boolean normal;
    private final Map<Faction, Relation> relations = new ConcurrentHashMap<>();

    private Faction(String tag, boolean normal) {
        this.tag = tag;
        this.normal = normal;
    }

    /**
     * The normal faction with this tag (compared without case), made on first use.
     */
    static Faction byTag(String tag) {
        return BY_TAG.computeIfAbsent(tag.toLowerCase(), key -> new Faction(tag, true));
    }

    /**
     * Sets the relation both ways between two different normal factions.
     */
    static void setRelation(Faction a, Faction b, Relation relation) {
        if (relation == Relation.NEUTRAL) {
            a.relations.remove(b);
            b.relations.remove(a);
        } else {
            a.relations.put(b, relation);
            b.relations.put(a, relation);
        }
    }

    public String getTag() {
        return tag;
    }

    /**
     * False only for the wilderness.
     */
    public boolean isNormal() {
        return normal;
    }

    public Relation getRelationTo(Faction other) {
        if (!normal || !other.normal) {
            return Relation.NEUTRAL;
        }
        if (other == this) {
            return Relation.MEMBER;
        }
        return relations.getOrDefault(other, Relation.NEUTRAL);
    }

    public Relation getRelationTo(FPlayer player) {
        return getRelationTo(player.getFaction());
    }

    /**
     * Sends the message to every online member.
     */
    public void sendMessage(String message) {
        for (FPlayer member : FPlayers.i.getOnline()) {
            if (member.getFaction() == this) {
                member.sendMessage(message);
            }
        }
    }
}
