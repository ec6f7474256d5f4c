// Stand-in for Factions' FPlayer, written from this project's calls, not the real API.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.ChatMode;
import com.massivecraft.factions.struct.Role;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A player's Factions state, kept by name whether or not the player is online: faction, role,
 * chat mode and whether they spy on faction and alliance chat.
 */
public final class FPlayer {
    private final String name;
    private volatile Faction faction = Faction.WILDERNESS;
    private volatile Role role = new Role("");
    private volatile ChatMode chatMode = ChatMode.PUBLIC;
    private volatile boolean spyingChat;

    FPlayer(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public Faction getFaction() {
        return faction;
    }

    void setFaction(Faction faction, Role role) {
        this.faction = faction;
        this.role = role;
    }

    public Role getRole() {
        return role;
    }

    public ChatMode getChatMode() {
        return chatMode;
    }

    void setChatMode(ChatMode chatMode) {
        this.chatMode = chatMode;
    }

    public boolean isSpyingChat() {
        return spyingChat;
    }

    void setSpyingChat(boolean spyingChat) {
        this.spyingChat = spyingChat;
    }

    /**
     * Sends the message to the player if they are online; otherwise it is dropped.
     */
    public void sendMessage(String message) {
        Player player = Bukkit.getPlayerExact(name);
        if (player != null) {
            player.sendMessage(message);
        }
    }
}
