// Stand-in for Bukkit's PlayerLoginEvent, written from this project's calls; not the real API.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Fired before the player is online; any result but ALLOWED kicks the player with the kick
 * message.
 */
public class PlayerLoginEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final InetAddress realAddress;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public PlayerLoginEvent(Player player, InetAddress realAddress) {
        super(player);
        this.realAddress = realAddress;
    }

    /**
     * The address the player connected from.
     */
    public InetAddress getRealAddress() {
        return realAddress;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void setKickMessage(String message) {
        this.kickMessage = message;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public enum Result {
        ALLOWED,
        KICK_WHITELIST
    }
}
