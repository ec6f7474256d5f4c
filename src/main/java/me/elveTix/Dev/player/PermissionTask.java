/*
 * Grants every permission string in the map's array values to one player. It reuses the
 * PermissionAttachment cached under the player's lowercased name, or adds a new one to the player.
 * It then stores that attachment back in the cache so later removal can find it.
 */
package me.elveTix.Dev.player;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.scheduler.BukkitRunnable;

import me.elveTix.Dev.RmsPlugin;

final class PermissionTask extends BukkitRunnable {
	
	// The associated player rank listener
	private PlayerRankListener handler;
	
	// The associated player
	private final Player player;
	
	// The permissions to apply
	private final HashMap permissionsMap;
	
	PermissionTask(PlayerRankListener listener, Player player, HashMap perms) {
		this.player = player;
		this.permissionsMap = perms;
	}

	@Override
	public void run() {
		PermissionAttachment pa = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(player.getName().toLowerCase()) ? 
				RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(player.getName().toLowerCase()) : player.addAttachment(
						RmsPlugin.getInstance());
		// Keys are cast to String and values to String[], so a map holding other types fails with
		// a ClassCastException partway through granting.
		for(Object o : permissionsMap.keySet()) {
			String str = (String) o;
			String[] perms = (String[]) permissionsMap.get(str);
			for (String perm : perms) {
				pa.setPermission(perm, true);
			}
			// The put runs once per key with the same attachment, so with an empty map a newly
			// added attachment is never cached.
			RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(player.getName().toLowerCase(), pa);
		}
	}

}
