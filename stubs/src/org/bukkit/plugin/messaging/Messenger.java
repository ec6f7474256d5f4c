// Stand-in for Bukkit's Messenger, written from this project's calls; not the real API.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

/**
 * The plugin-message channels that each plugin may send on.
 */
public final class Messenger {
    private final Set<String> outgoing = new HashSet<>();

    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + "\n" + channel);
    }

    public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + "\n" + channel);
    }
}
