/*
 * Scheduled work that sets up a player who has just joined. It loads the player's account, calls
 * createAccount and registers a PlayerPermissions entry for them. On lobby servers it records
 * their IP through Chat when Chat reports no entry yet. It then adds staff to onlineStaff and
 * announces them. When the rank allows, it applies permissions for the rank, sub-rank, prison
 * ranks and server, then the rank display. A LEGENDARY join gets a server-wide message.
 */
package me.elveTix.Dev.player;

import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.PlayerPermissions;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.Chat;

final class JoinTask extends BukkitRunnable {
	
	// The associated player rank listener
	private PlayerRankListener handler;
	
	// The associated player
	private final Player player;
	
	JoinTask(PlayerRankListener listener, Player player) {
		this.handler = listener;
		this.player = player;
	}

	@Override
	public void run() {
		final RankedPlayer rp = AccountDatabase.getAccount(player);
		rp.createAccount();
		RmsPlugin.getInstance().getPlayerPermissions().add(new PlayerPermissions(player));
		
		if(RmsPlugin.getInstance().getConfig().getBoolean("Server.isLobby")) {
			Player p = player;
			Chat c = new Chat(p.getName());
			InetSocketAddress address = p.getAddress();
			String init = address.toString();
			String[] spl = init.split("/");
			String[] spl2 = spl[1].split(":");
			String ip = spl2[0];
			if(!c.exists()) {
				// The address is stored only when Chat reports no existing entry for this name, so
				// a returning player's first record is kept.
				c.addAddress(ip.replace("localhost", "127.0.0.1"), 0, 0, 0, 0);
			}
		}
		
		final Rank rank = rp.getRank();
		// A player for whom hasRank(JRHELPER) holds but hasRank(OWNER) does not is tracked as
		// online staff and announced with their rank color and prefix.
		if(rp.hasRank(Rank.JRHELPER, false) && !rp.hasRank(Rank.OWNER, false)) {
			RmsPlugin.getInstance().onlineStaff.add(player);
			RmsPlugin.getInstance().broadcast(ChatColor.GRAY + "[STAFF] "
					+ rank.getColor() + rank.getPrefix() + " " + rank.getColor() + player.getName() + ChatColor.YELLOW + " joined this server.");
		}
		
		// Owners are tracked in onlineStaff but get no staff join broadcast.
		if(rp.hasRank(Rank.OWNER, false)) {
			RmsPlugin.getInstance().onlineStaff.add(player);
		}
		
		// The two highest ranks only get their permissions when listed
		if(rank.getId() > 2 || RmsPlugin.getInstance().staffList.contains(player.getName())) {
			// For example, an ADMIN (id 2) whose name is not in staffList skips this whole block,
			// so they also get no server permissions, rank display or join broadcast.
			PlayerRankListener.applyRankPermissions(player, rank);
			// The sub-rank's permissions are layered on top of the main rank's; a GUEST sub-rank
			// is skipped.
			if(rp.getSubRank() != Rank.GUEST)
				PlayerRankListener.applyRankPermissions(player, rp.getSubRank());
			
			if(RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison")) {
				PlayerRankListener.applyPrestigePermissions(player, rp.getPrestige());
				PlayerRankListener.applyPrisonPermissions(player, rp.getPrisonRank());
			}
			
			// This check is independent of Server.isPrison, so with both flags set, both prestige
			// and prison-rank sets are applied.
			if(RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {
				PlayerRankListener.applyPrestigePermissions(player, rp.getOpPrestige());
				PlayerRankListener.applyPrisonPermissions(player, rp.getOpPrisonRank());
			}
			
			this.handler.prepareServerPermissions(player);
			PlayerRankListener.applyRankDisplay(player, rp);
			
			// Only the main rank is compared here, not the sub-rank.
			if(rank == Rank.LEGENDARY) {
				Bukkit.broadcastMessage(ChatColor.RED + "" + ChatColor.BOLD + 
						"LE" + ChatColor.GOLD + ChatColor.BOLD + "GE" + ChatColor.GREEN + ChatColor.BOLD + "N" + ChatColor.AQUA + ChatColor.BOLD + "DA" +
						ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "RY " + ChatColor.DARK_PURPLE + player.getName() + " " + ChatColor.GOLD + "has joined the game!");
			}
		}
	}

}
