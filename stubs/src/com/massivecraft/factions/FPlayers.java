// Stand-in for Factions' FPlayers, written from this project's calls, not the real API.
package com.massivecraft.factions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.massivecraft.factions.struct.ChatMode;
import com.massivecraft.factions.struct.Relation;
import com.massivecraft.factions.struct.Role;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.standin.Console;

/**
 * Every player's Factions state, by name (without case). Its static initialiser adds the
 * stand-in server's console words that set that state:
 * <ul>
 * <li>{@code faction NAME FACTION [PREFIX]}: puts NAME in FACTION (made on first use) with a
 * role whose prefix is PREFIX (none when left out); FACTION {@code none} leaves any faction;</li>
 * <li>{@code relation FACTION1 FACTION2 ALLY|NEUTRAL|ENEMY}: sets the relation both ways;</li>
 * <li>{@code chatmode NAME PUBLIC|FACTION|ALLIANCE};</li>
 * <li>{@code chatspy NAME on|off}: whether NAME sees other factions' faction and alliance chat.</li>
 * </ul>
 */
public final class FPlayers {
    public static final FPlayers i = new FPlayers();

    private final Map<String, FPlayer> players = new ConcurrentHashMap<>();

    static {
        Console.addWord("faction", FPlayers::factionWord);
        Console.addWord("relation", FPlayers::relationWord);
        Console.addWord("chatmode", FPlayers::chatModeWord);
        Console.addWord("chatspy", FPlayers::chatSpyWord);
    }

    private FPlayers() {
    }

    public FPlayer get(Player player) {
        return byName(player.getName());
    }

    /**
     * The Factions state of every online player.
     */
    public Collection<FPlayer> getOnline() {
        List<FPlayer> online = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            online.add(get(player));
        }
        return online;
    }

    private FPlayer byName(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new FPlayer(name));
    }

    private static void factionWord(String[] args) {
        if (args.length < 2 || args.length > 3) {
            System.out.println("[faction] usage: faction NAME FACTION [PREFIX]  (FACTION none leaves)");
            return;
        }
        FPlayer fp = i.byName(args[0]);
        if (args[1].equalsIgnoreCase("none")) {
            fp.setFaction(Faction.WILDERNESS, new Role(""));
            System.out.println("[faction] " + fp.getName() + " is in no faction");
            return;
        }
        String prefix = args.length == 3 ? args[2] : "";
        Faction faction = Faction.byTag(args[1]);
        fp.setFaction(faction, new Role(prefix));
        System.out.println("[faction] " + fp.getName() + " is in " + faction.getTag()
                + " with role prefix \"" + prefix + "\"");
    }

    private static void relationWord(String[] args) {
        if (args.length != 3) {
            System.out.println("[relation] usage: relation FACTION1 FACTION2 ALLY|NEUTRAL|ENEMY");
            return;
        }
        Relation relation;
        try {
            relation = Relation.valueOf(args[2].toUpperCase());
        } catch (IllegalArgumentException e) {
            relation = null;
        }
        if (relation == null || relation == Relation.MEMBER) {
            System.out.println("[relation] unknown relation " + args[2] + " (ALLY, NEUTRAL or ENEMY)");
            return;
        }
        if (args[0].equalsIgnoreCase(args[1])) {
            System.out.println("[relation] a faction has no relation to itself");
            return;
        }
        Faction a = Faction.byTag(args[0]);
        Faction b = Faction.byTag(args[1]);
        Faction.setRelation(a, b, relation);
        System.out.println("[relation] " + a.getTag() + " and " + b.getTag() + " are " + relation);
    }

    private static void chatModeWord(String[] args) {
        if (args.length != 2) {
            System.out.println("[chatmode] usage: chatmode NAME PUBLIC|FACTION|ALLIANCE");
            return;
        }
        ChatMode mode;
        try {
            mode = ChatMode.valueOf(args[1].toUpperCase());
        } catch (IllegalArgumentException e) {
            System.out.println("[chatmode] unknown chat mode " + args[1] + " (PUBLIC, FACTION or ALLIANCE)");
            return;
        }
        FPlayer fp = i.byName(args[0]);
        fp.setChatMode(mode);
        System.out.println("[chatmode] " + fp.getName() + " chats in " + mode);
    }

    private static void chatSpyWord(String[] args) {
        if (args.length != 2 || !(args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("off"))) {
            System.out.println("[chatspy] usage: chatspy NAME on|off");
            return;
        }
        FPlayer fp = i.byName(args[0]);
        fp.setSpyingChat(args[1].equalsIgnoreCase("on"));
        System.out.println("[chatspy] " + fp.getName() + " spies on chat: " + args[1].toLowerCase());
    }
}
