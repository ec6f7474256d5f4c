/*
 * Bukkit event for a player moving from one rank to another. It carries the name, the online flag
 * and both ranks, plus the Player looked up by name at construction when online. Every instance
 * shares one static handler list. Cancelling has a side effect: setCancelled(true) at once writes
 * fromRank back to the account database, so a cancel reverts the stored rank rather than only
 * flagging the event.
 */
package me.elveTix.Dev.api;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class PlayerRankEvent extends Event implements Cancellable {
    /**
     * One list shared by every instance, returned by both getHandlers and getHandlerList.
     */
    private static final HandlerList HANDLERS;

    static {
        HANDLERS = new HandlerList();
    }

    private Boolean cancelled;

    private String playerName;
    private Player player;
    private Boolean online;
    private Rank toRank;
    private Rank fromRank;

    public PlayerRankEvent(final String playerName, final Boolean online, final Rank fromRank, final Rank rank) {
        this.cancelled = false;
        this.playerName = playerName;
        this.fromRank = fromRank;
        this.toRank = rank;
        this.online = online;
        // Unboxing the online flag throws on null, and Bukkit.getPlayer returns null when no
        // online player matches the name.
        if (online) {
            this.player = Bukkit.getPlayer(playerName);
        }
    }

    private Player getPlayer() {
        return this.player;
    }

    private Boolean isOnline() {
        return this.online;
    }

    private Rank getToRank() {
        return this.toRank;
    }

    private Rank getFromRank() {
        return this.fromRank;
    }

    private String getPlayerName() {
        return this.playerName;
    }

    @Override
    public final HandlerList getHandlers() {
        return PlayerRankEvent.HANDLERS;
    }

    private static HandlerList getHandlerList() {
        return PlayerRankEvent.HANDLERS;
    }

    @Override
    public final void setCancelled(final boolean cancel) {
        // Setting false only clears the flag and does not reapply toRank.
        this.cancelled = cancel;
        if (this.cancelled) {
            RmsPlugin.getInstance().getAccountDatabase().setRank(this.playerName, this.fromRank);
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }
}
