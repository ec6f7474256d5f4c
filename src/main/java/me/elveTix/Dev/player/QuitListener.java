/*
 * Tears down a leaving player's state. It hides the quit message and removes the player from
 * onlineStaff and from the permission registry by name. It then drops every rank cache entry,
 * player cache entry and permission attachment kept under the lowercased name, clears spectator
 * flight and potion effects, and removes them from their rank's team. Any exception inside the try
 * silently stops the remaining steps.
 */
package me.elveTix.Dev.player;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Team;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Rank;

public final class QuitListener implements Listener {
	
	@EventHandler
	private static void onPlayerQuit(PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		// The account is looked up outside the try, so a failure here escapes the handler and no
		// cleanup runs.
		final RankedPlayer rp = AccountDatabase.getAccount(player);
		final Rank rank = rp.getRank();
		try {
			// A null quit message means Bukkit broadcasts nothing for this quit.
			event.setQuitMessage(null);
			if(RmsPlugin.getInstance().onlineStaff.contains(player)) {
				RmsPlugin.getInstance().onlineStaff.remove(player);
			}
			RmsPlugin.getInstance().removePermissionsByName(player.getName());
			// Every cache here is keyed by the lowercased player name, the same key PermissionTask
			// uses for attachments.
			if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks().remove(player.getName().toLowerCase());
			}
			if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getSubRanks().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getSubRanks().remove(player.getName().toLowerCase());
			}
			if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks().remove(player.getName().toLowerCase());
			}
			if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges().remove(player.getName().toLowerCase());
			}
			if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks().remove(player.getName().toLowerCase());
			}
			if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges().remove(player.getName().toLowerCase());
			}
			if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getVanished().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getVanished().remove(player.getName().toLowerCase());
			}
			// Kit cooldowns and kit uses are cleared only when the player has an entry in the
			// players map.
			if(RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getPlayers().containsKey(player.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getKitCooldowns().remove(player.getName().toLowerCase());
				RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getPlayers().remove(player.getName().toLowerCase());
				RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getKitUses().remove(player.getName().toLowerCase());
			}
			// If removing the attachment fails, the error is printed but the cache entry is still
			// dropped on the next step.
			if(RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(player.getName().toLowerCase())) {
				try {
					player.removeAttachment(RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(player.getName().toLowerCase()));
				} catch (Exception e) {
					System.out.println("RMS - AN ERROR OCCURED WHILE TRYING TO REMOVE THE PERMISSIONS OF " + player.getName().toUpperCase() + " WHILE HE LEFT!");
				}
				RmsPlugin.getInstance().getCacheRegistry().getAttachments().remove(player.getName().toLowerCase());
			}
			// A spectator's flight is switched off and every active potion effect is cleared
			// before the spectator entry is removed.
			if(RmsPlugin.getInstance().getCacheRegistry().getSpectators().contains(player.getName().toLowerCase())) {
				player.setAllowFlight(false);
				player.setFlying(false);
				for (PotionEffect effect : player.getActivePotionEffects()) {
					player.removePotionEffect(effect.getType());
				}
				RmsPlugin.getInstance().getCacheRegistry().getSpectators().remove(player.getName().toLowerCase());
			}
			// The team is looked up by main rank; if no team is mapped, the null team throws
			// inside the try and is swallowed, and since this is the last step nothing else is
			// skipped.
			final Team team = RmsPlugin.getInstance().getRankTeams().get(rank);
			team.removePlayer(player);
		} catch (Exception e) {
			
		}
	}

}
