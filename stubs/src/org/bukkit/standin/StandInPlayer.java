// Stand-in server's player (Bukkit's Player), written for this project; not the real API.
package org.bukkit.standin;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * One online player. What it is sent prints as {@code [to NAME] text}, plugin messages as
 * {@code [plugin message NAME CHANNEL] text}; nothing once the player has quit.
 */
public final class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final InetSocketAddress address;
    private final List<PermissionAttachment> attachments = new CopyOnWriteArrayList<>();
    private final Map<PotionEffectType, Running> effects = new LinkedHashMap<>();
    private volatile boolean online;
    private volatile String listName;
    private volatile boolean allowFlight;
    private volatile boolean flying;
    private volatile Scoreboard scoreboard;
    private volatile double[] location = {0.0, 64.0, 0.0};

    StandInPlayer(StandInServer server, String name, InetSocketAddress address) {
        this.server = server;
        this.name = name;
        this.address = address;
        this.listName = name;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public void sendMessage(String message) {
        if (online) {
            StandInServer.print("[to " + name + "] ", message);
        }
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public void setOp(boolean value) {
        server.setOp(name, value);
    }

    /**
     * The value that the last attachment setting the node gives it; else {@code isOp()}.
     */
    @Override
    public boolean hasPermission(String node) {
        // Permissions that plugins declare are not looked at here, so an unset node falls back to
        // isOp() and no child nodes are expanded, unlike Bukkit, which uses a registered
        // permission's default and its children.
        Boolean value = effectivePermissions().get(node.toLowerCase());
        return value != null ? value : isOp();
    }

    private Map<String, Boolean> effectivePermissions() {
        Map<String, Boolean> merged = new LinkedHashMap<>();
        for (PermissionAttachment attachment : attachments) {
            merged.putAll(attachment.getPermissions());
        }
        return merged;
    }

    /**
     * Throws IllegalArgumentException unless the plugin is enabled.
     */
    @Override
    public PermissionAttachment addAttachment(Plugin plugin) {
        if (!server.getPluginManager().isPluginEnabled(plugin)) {
            throw new IllegalArgumentException("Plugin " + (plugin == null ? null : plugin.getName()) + " is disabled");
        }
        PermissionAttachment attachment = new PermissionAttachment();
        attachments.add(attachment);
        return attachment;
    }

    @Override
    public void removeAttachment(PermissionAttachment attachment) {
        if (attachment == null || !attachments.remove(attachment)) {
            throw new IllegalArgumentException("Given attachment is not part of Permissible object " + this);
        }
    }

    @Override
    public synchronized boolean addPotionEffect(PotionEffect effect) {
        // An effect of the same type is always replaced and true is returned, unlike Bukkit's
        // one-argument addPotionEffect, which keeps the existing effect and returns false.
        effects.put(effect.getType(), new Running(effect.getAmplifier(), server.currentTick() + effect.getDuration()));
        return true;
    }

    @Override
    public synchronized void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public synchronized Collection<PotionEffect> getActivePotionEffects() {
        long now = server.currentTick();
        List<PotionEffect> active = new ArrayList<>();
        for (Iterator<Map.Entry<PotionEffectType, Running>> it = effects.entrySet().iterator(); it.hasNext();) {
            Map.Entry<PotionEffectType, Running> entry = it.next();
            if (entry.getValue().endTick() <= now) {
                it.remove();
            } else {
                active.add(new PotionEffect(entry.getKey(), (int) (entry.getValue().endTick() - now),
                        entry.getValue().amplifier()));
            }
        }
        return active;
    }

    @Override
    public synchronized void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) {
            flying = false;
        }
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public synchronized void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    public boolean isFlying() {
        return flying;
    }

    /**
     * Moves this player to where the destination stands.
     */
    @Override
    public boolean teleport(Player destination) {
        // No teleport event is fired and true is always returned, unlike Bukkit, where a cancelled
        // PlayerTeleportEvent makes the teleport give false.
        location = ((StandInPlayer) destination).location.clone();
        return true;
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatch(this, command);
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        // Null is accepted in this stub, unlike Bukkit, which throws IllegalArgumentException for
        // a null scoreboard.
        this.scoreboard = scoreboard;
    }

    /**
     * Null gives the name back.
     */
    @Override
    public void setPlayerListName(String name) {
        this.listName = name == null ? this.name : name;
    }

    public String getPlayerListName() {
        return listName;
    }

    /**
     * Prints the bytes as text, each byte outside printable ASCII as a dot.
     */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Plugin " + source.getName() + " is not registered to send on channel "
                    + channel);
        }
        StringBuilder text = new StringBuilder();
        for (byte b : message) {
            text.append(b >= 0x20 && b < 0x7f ? (char) b : '.');
        }
        if (online) {
            System.out.println("[plugin message " + name + " " + channel + "] " + text);
        }
    }

    String describeLocation() {
        double[] at = location;
        return at[0] + " " + at[1] + " " + at[2];
    }

    String describeTeam() {
        Scoreboard board = scoreboard;
        Team team = board == null ? null : board.getEntryTeam(name);
        return board == null ? "no scoreboard" : team == null ? "none" : team.getName();
    }

    String describePermissions() {
        StringJoiner joiner = new StringJoiner(", ");
        effectivePermissions().forEach((node, value) -> joiner.add(node + "=" + value));
        return joiner.toString();
    }

    @Override
    public String toString() {
        return "StandInPlayer{name=" + name + "}";
    }

    private record Running(int amplifier, long endTick) {
    }
}
