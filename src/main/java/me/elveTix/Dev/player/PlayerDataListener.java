/*
 * Keeps a per-player YAML user file in step with joins and quits. On join it makes sure the file
 * exists and fills in missing First-join and Last-seen values. When the economy is enabled, it
 * also creates an economy account for a new file or one without Balance. On quit it stamps
 * Last-seen with the current time. Failures are only printed, so the event goes on either way.
 */
package me.elveTix.Dev.player;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.economy.FileEconomy;
import me.elveTix.Dev.ranks.UserData;

@SuppressWarnings("deprecation")
public final class PlayerDataListener implements Listener {
	
	// Gets the plugin's economy
	private static FileEconomy getEconomy() {
		return RmsPlugin.getInstance().getEconomy();
	}
	
	@EventHandler
	private void onPlayerJoin(final PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		try {
			final File file = UserData.getUserFile(player.getName());
			// A brand-new file gets an economy account only when Server.Economy.enabled is true.
			if (!file.exists()) {
				try {
					file.createNewFile();
					if(RmsPlugin.getInstance().getConfig().getBoolean("Server.Economy.enabled")) {
						RmsPlugin.getInstance().getEconomy().createPlayerAccount(player.getName());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			final YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
			// This also covers files that existed but have no Balance key, so older files gain an
			// account on a later join.
			if(!configuration.contains("Balance") && RmsPlugin.getInstance().getConfig().getBoolean("Server.Economy.enabled")) {
				RmsPlugin.getInstance().getEconomy().createPlayerAccount(player.getName());
			}
			// Defaults are written only when absent, so rejoining keeps the original First-join;
			// Last-seen stays 0 until the player first quits.
			if(!configuration.contains("First-join")) {
				configuration.set("First-join", System.currentTimeMillis());
			}
			if(!configuration.contains("Last-seen")) {
				configuration.set("Last-seen", 0);
			}
			try {
				configuration.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e3) {
			e3.printStackTrace();
		}
	}
	
	@EventHandler
	private void onPlayerQuit(final PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		try {
			final File file = UserData.getUserFile(player.getName());
			// Unlike join, a missing file on quit gets an economy account regardless of the
			// Server.Economy.enabled setting.
			if (!file.exists()) {
				try {
					file.createNewFile();
					getEconomy().createPlayerAccount(player.getName());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			final YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
			// The value is epoch milliseconds from System.currentTimeMillis.
			configuration.set("Last-seen", System.currentTimeMillis());
			try {
				configuration.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e3) {
			e3.printStackTrace();
		}
	}

}
