/*
 * Fixed set of fifteen ranks, each pairing a numeric level and display name with a chat color set
 * in code and a prefix and permission list read from the plugin config. The config is read while
 * the enum class initializes, so RmsPlugin.getInstance() and its loaded config must exist before
 * any code first touches Rank. Levels run from 1 for OWNER to 15 for GUEST, one per constant, and
 * fromLevel maps a level back to its constant.
 */
package app.rank.types;

import java.util.List;

import me.elveTix.Dev.RmsPlugin;

import org.bukkit.ChatColor;

public enum Rank
{
	/**
	 * Each prefix turns & into §, e.g. &c[Owner] becomes §c[Owner]; if getString yields null for a
	 * missing key, replaceAll throws and Rank fails to initialize.
	 */
	OWNER(1, "Owner", RmsPlugin.getInstance().getConfig().getString("Ranks.Owner.prefix").replaceAll("&", "§"), ChatColor.RED, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Owner.permissions")),
	ADMIN(2, "Admin", RmsPlugin.getInstance().getConfig().getString("Ranks.Admin.prefix").replaceAll("&", "§"), ChatColor.RED, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Admin.permissions")),
	MODERATOR(3, "Moderator", RmsPlugin.getInstance().getConfig().getString("Ranks.Moderator.prefix").replaceAll("&", "§"), ChatColor.DARK_GREEN, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Moderator.permissions")),
	HELPER(4, "Helper", RmsPlugin.getInstance().getConfig().getString("Ranks.Helper.prefix").replaceAll("&", "§"), ChatColor.DARK_AQUA, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Helper.permissions")),
	/**
	 * Config keys need not match constant names: JRHELPER reads Ranks.Jrhelper and YOUTUBE reads
	 * Ranks.Youtuber.
	 */
	JRHELPER(5, "JRHelper", RmsPlugin.getInstance().getConfig().getString("Ranks.Jrhelper.prefix").replaceAll("&", "§"), ChatColor.DARK_AQUA, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Jrhelper.permissions")),
	BUILDER(6, "Builder", RmsPlugin.getInstance().getConfig().getString("Ranks.Builder.prefix").replaceAll("&", "§"), ChatColor.YELLOW, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Builder.permissions")),
	YOUTUBE(7, "Youtube", RmsPlugin.getInstance().getConfig().getString("Ranks.Youtuber.prefix").replaceAll("&", "§"), ChatColor.WHITE, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Youtuber.permissions")),
	LEGENDARY(8, "Legendary", RmsPlugin.getInstance().getConfig().getString("Ranks.Legendary.prefix").replaceAll("&", "§"), ChatColor.DARK_PURPLE, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Legendary.permissions")),
	DEMONIC(9, "Demonic", RmsPlugin.getInstance().getConfig().getString("Ranks.Demonic.prefix").replaceAll("&", "§"), ChatColor.DARK_RED, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Demonic.permissions")),
	HERO(10, "Hero", RmsPlugin.getInstance().getConfig().getString("Ranks.Hero.prefix").replaceAll("&", "§"), ChatColor.LIGHT_PURPLE, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Hero.permissions")),
	GLADIATOR(11, "Gladiator", RmsPlugin.getInstance().getConfig().getString("Ranks.Gladiator.prefix").replaceAll("&", "§"), ChatColor.BLUE, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Gladiator.permissions")),
	TITAN(12, "Titan", RmsPlugin.getInstance().getConfig().getString("Ranks.Titan.prefix").replaceAll("&", "§"), ChatColor.GREEN, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Titan.permissions")),
	VANGUARD(13, "Vanguard", RmsPlugin.getInstance().getConfig().getString("Ranks.Vanguard.prefix").replaceAll("&", "§"), ChatColor.GOLD, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Vanguard.permissions")),
	PHANTOM(14, "Phantom", RmsPlugin.getInstance().getConfig().getString("Ranks.Phantom.prefix").replaceAll("&", "§"), ChatColor.AQUA, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Phantom.permissions")),
	GUEST(15, "Guest", RmsPlugin.getInstance().getConfig().getString("Ranks.Guest.prefix").replaceAll("&", "§"), ChatColor.GRAY, RmsPlugin.getInstance().getConfig().getStringList("Ranks.Guest.permissions"));
	
	private int level;
	private String displayName;
	private String prefix;
	private ChatColor color;
	/**
	 * Stored as returned by getStringList; this enum makes no copy.
	 */
	private List permissions;
	
	private Rank(int level, String displayName, String prefix, ChatColor color, List permissions)
	{
		this.level = level;
		this.displayName = displayName;
		this.prefix = prefix;
		this.color = color;
		this.permissions = permissions;
	}
	
	/**
	 * Level is the only numeric key, and no two constants share one, which fromLevel relies on.
	 */
	public final int getLevel() { return level; }
	public final String getDisplayName() { return displayName; }
	private String getPrefix() { return prefix; }
	public final ChatColor getColor() { return color; }
	private List getPermissions() { return permissions; }
	
	private static Rank fromLevel(int level)
	{
		Rank[] ranks;
        // values() is called once and its array reused for the scan, as each call builds a fresh
        // array.
        int j = (ranks = values()).length;
        for (int i = 0; i < j; i++)
        {
          Rank substance = ranks[i];
          // The linear scan returns the first match, e.g. level 3 gives MODERATOR.
          if (substance.level == level) {
            return substance;
          }
        }
        // Levels outside 1 to 15, such as 0 or 16, reach here and yield null, so callers must
        // check the result.
        return null;
	}
}
