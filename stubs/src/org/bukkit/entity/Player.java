// Stand-in for Bukkit's Player, written from this project's calls; not the real API.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.Collection;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * An online player. {@code hasPermission} answers from the player's attachments; a node that no
 * attachment sets falls back to {@code isOp()}.
 */
public interface Player extends CommandSender, OfflinePlayer {
    String getDisplayName();

    InetSocketAddress getAddress();

    PermissionAttachment addAttachment(Plugin plugin);

    /**
     * Throws IllegalArgumentException for an attachment that this player does not have.
     */
    void removeAttachment(PermissionAttachment attachment);

    /**
     * Replaces any effect of the same type.
     */
    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    /**
     * The effects still running, each with the ticks it has left.
     */
    Collection<PotionEffect> getActivePotionEffects();

    /**
     * Disallowing flight also stops flying.
     */
    void setAllowFlight(boolean flight);

    /**
     * Throws IllegalArgumentException when flying is asked for but not allowed.
     */
    void setFlying(boolean value);

    boolean teleport(Player destination);

    /**
     * Runs a command as this player, without a PlayerCommandPreprocessEvent; answers false for an
     * unknown command.
     */
    boolean performCommand(String command);

    void setScoreboard(Scoreboard scoreboard);

    void setPlayerListName(String name);

    /**
     * The channel must have been registered as outgoing for the plugin first.
     */
    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
