/*
 * Holds the plugin's shared in-memory player state. It keeps a PlayerCache, a UserData rank cache
 * and a FactionChatHelper, each built with this registry, plus maps of permission attachments and
 * message targets and a spectator list. The getters return the live collections, and clearCaches
 * empties the player and rank maps in place, so anyone holding those references sees them emptied.
 */
package me.elveTix.Dev.ranks;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.permissions.PermissionAttachment;

public final class CacheRegistry
{
	/**
	 * Field initializers run before the constructor body, so these helpers and the attachments map
	 * exist before messageTargets and spectators are created.
	 */
	private PlayerCache playerCache = new PlayerCache(this);
	private UserData userData = new UserData(this);
	private FactionChatHelper factionChatHelper = new FactionChatHelper(this);

	public CacheRegistry()
	{
		messageTargets = new HashMap();
		spectators = new ArrayList();
	}

	public final HashMap<String, PermissionAttachment> getAttachments()
	{
		return attachments;
	}

	public final ArrayList getSpectators()
	{
		return spectators;
	}

	private ArrayList spectators;
	private HashMap<String, PermissionAttachment> attachments = new HashMap<>();

	public final HashMap getMessageTargets()
	{
		return this.messageTargets;
	}

	private HashMap messageTargets;

	/**
	 * Returns false if any clear throws. Maps cleared before the failure stay empty, and those
	 * after it keep their contents.
	 */
	public final boolean clearCaches()
	{
		try
		{
			// The attachments, spectators and messageTargets held here are not touched.
			playerCache.players.clear();
			playerCache.kitCooldowns.clear();
			playerCache.kitUses.clear();

			userData.vanished.clear();
			userData.prestiges.clear();
			userData.prisonRanks.clear();
			userData.ranks.clear();
			userData.subRanks.clear();
			// The two op maps are private in UserData, so they are reached through getters, while
			// the other maps are cleared through package-private fields.
			userData.getOpPrisonRanks().clear();
			userData.getOpPrestiges().clear();
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	public final FactionChatHelper getFactionChat()
	{
		return this.factionChatHelper;
	}

	public final UserData getRankCache()
	{
		return this.userData;
	}

	public final PlayerCache getPlayerCache()
	{
		return this.playerCache;
	}
}
