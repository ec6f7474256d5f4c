/*
 * Runs once on the main thread after ChatListener shows an admin a global-message preview; if that
 * player still has an entry pending it removes both their entries and tells them the message was
 * dropped.
 */
package me.elveTix.Dev.player;

import org.bukkit.event.player.AsyncPlayerChatEvent;

final class GlobalMessageExpiryTask implements Runnable {
    private ChatListener chatListener;
    /**
     * Kept only to reach the player whose pending entry is checked.
     */
    private final AsyncPlayerChatEvent chatEvent;

    GlobalMessageExpiryTask(ChatListener listener, AsyncPlayerChatEvent event) {
        this.chatListener = listener;
        this.chatEvent = event;
    }

    @Override
    public final void run() {
        // Locks the listener, as the chat thread's handleGlobalMessage does for the same entries.
        synchronized (this.chatListener) {
            // When the player has already answered, their entry is gone and the task does nothing.
            if (this.chatListener.pendingSenders.contains(this.chatEvent.getPlayer())) {
                this.chatListener.pendingSenders.remove(this.chatEvent.getPlayer());
                this.chatListener.pendingMessages.remove(this.chatEvent.getPlayer());

                this.chatEvent.getPlayer().sendMessage("§bGlobal message §ehas been removed.");
            }
        }
    }
}
