/*
 * Fifteen ranks with ids 1 to 15, from OWNER to GUEST. Each has a display name, a fixed chat
 * color, and a prefix and permission list read from the plugin config. Config values are read once
 * when the enum class initializes, so the config must be loaded before Rank is first used, and
 * later config changes don't reach these constants. fromId maps a stored id back to its constant.
 */
package me.elveTix.Dev.rank;

import java.util.List;

import org.bukkit.ChatColor;

import me.elveTix.Dev.RmsPlugin;

public enum Rank {
	
	/**
	 * Each prefix comes from Ranks.<section>.prefix with every & turned into §, so "&cOwner"
	 * becomes "§cOwner". A missing prefix key with no default makes getString return null, and the
	 * replaceAll call then fails enum initialization.
	 */
	OWNER(1, "Owner", RmsPlugin.getInstance().getConfig().getString("Ranks.Owner.prefix").replaceAll("&", "§"), ChatColor.RED,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Owner.permissions")),
	ADMIN(2, "Admin", RmsPlugin.getInstance().getConfig().getString("Ranks.Admin.prefix").replaceAll("&", "§"), ChatColor.RED,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Admin.permissions")),
	MODERATOR(3, "Moderator", RmsPlugin.getInstance().getConfig().getString("Ranks.Moderator.prefix").replaceAll("&", "§"), ChatColor.DARK_GREEN,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Moderator.permissions")),
	HELPER(4, "Helper", RmsPlugin.getInstance().getConfig().getString("Ranks.Helper.prefix").replaceAll("&", "§"), ChatColor.DARK_AQUA,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Helper.permissions")),
	/**
	 * Config section names don't always match the display name: JRHELPER reads Ranks.Jrhelper.
	 */
	JRHELPER(5, "JRHelper", RmsPlugin.getInstance().getConfig().getString("Ranks.Jrhelper.prefix").replaceAll("&", "§"), ChatColor.DARK_AQUA,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Jrhelper.permissions")),
	BUILDER(6, "Builder", RmsPlugin.getInstance().getConfig().getString("Ranks.Builder.prefix").replaceAll("&", "§"), ChatColor.YELLOW,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Builder.permissions")),
	/**
	 * YOUTUBE reads its section from Ranks.Youtuber, while its display name is Youtube.
	 */
	YOUTUBE(7, "Youtube", RmsPlugin.getInstance().getConfig().getString("Ranks.Youtuber.prefix").replaceAll("&", "§"), ChatColor.WHITE, 
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Youtuber.permissions")),
	LEGENDARY(8, "Legendary", RmsPlugin.getInstance().getConfig().getString("Ranks.Legendary.prefix").replaceAll("&", "§"), ChatColor.DARK_PURPLE,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Legendary.permissions")),
	DEMONIC(9, "Demonic", RmsPlugin.getInstance().getConfig().getString("Ranks.Demonic.prefix").replaceAll("&", "§"), ChatColor.DARK_RED,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Demonic.permissions")),
	MASTER(10, "Master", RmsPlugin.getInstance().getConfig().getString("Ranks.Master.prefix").replaceAll("&", "§"), ChatColor.GOLD,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Master.permissions")),
	GLADIATOR(11, "Gladiator", RmsPlugin.getInstance().getConfig().getString("Ranks.Gladiator.prefix").replaceAll("&", "§"), ChatColor.GREEN,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Gladiator.permissions")),
	TITAN(12, "Titan", RmsPlugin.getInstance().getConfig().getString("Ranks.Titan.prefix").replaceAll("&", "§"), ChatColor.RED,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Titan.permissions")),
	MORTAL(13, "Mortal", RmsPlugin.getInstance().getConfig().getString("Ranks.Mortal.prefix").replaceAll("&", "§"), ChatColor.AQUA,
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Mortal.permissions")),
	PHANTOM(14, "Phantom", RmsPlugin.getInstance().getConfig().getString("Ranks.Phantom.prefix").replaceAll("&", "§"), ChatColor.YELLOW, 
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Phantom.permissions")),
	/**
	 * GUEST has the largest id, 15; JoinTask treats ids 1 and 2 (OWNER and ADMIN) specially.
	 */
	GUEST(15, "Guest", RmsPlugin.getInstance().getConfig().getString("Ranks.Guest.prefix").replaceAll("&", "§"), ChatColor.GRAY, 
			RmsPlugin.getInstance().getConfig().getStringList("Ranks.Guest.permissions")),
	;
	
	// The associated id
	private int id;
	
	// The name of the rank
	private String displayName;
	
	// The prefix of the rank
	private String prefix;
	
	// The color of the rank
	private ChatColor color;
	
	// The permissions of the rank
	private List permissions;
	
	/**
	 * The permissions argument is the list getStringList returned, which is empty when the config
	 * key is absent.
	 */
	private Rank(int id, String name, String prefix, ChatColor color, List permissions) {
		this.id = id;
		this.displayName = name;
		this.prefix = prefix;
		this.color = color;
		this.permissions = permissions;
	}
	
	// Gets the unique id of this rank
	public int getId() {
		return this.id;
	}
	
	// Gets the display name of the rank
	public String getDisplayName() {
		return this.displayName;
	}
	
	// Gets the prefix of the rank
	public String getPrefix() {
		return this.prefix;
	}
	
	// Gets the color of the rank
	public ChatColor getColor() {
		return this.color;
	}
	
	// Gets the permissions of this rank
	public List getPermissions() {
		// The stored list itself is returned, so a caller that changes it changes the rank's
		// permissions for every later caller.
		return this.permissions;
	}
	
	// Gets the rank associated with this unique ID
	public static Rank fromId(int id) {
		// Linear scan over all constants: fromId(3) returns MODERATOR. Any id outside 1 to 15,
		// such as 0 or 16, falls through to null, which callers must check.
		for (Rank rank : values()) {
			if(rank.id == id) {
				return rank;
			}
		}
		return null;
	}

}
