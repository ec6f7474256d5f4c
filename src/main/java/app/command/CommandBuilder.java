/*
 * Wraps one CommandBase and, on build, copies its aliases into a new DefaultCommand; the static
 * helpers forward faction chat lookups and chat sending to FactionChatHelper.
 */
package app.command;

import java.util.HashMap;
import java.util.Set;

import app.rank.types.Rank;

import me.elveTix.Dev.ranks.FactionChatHelper;

import org.bukkit.entity.Player;

public class CommandBuilder
{
	private CommandBase command;
	public CommandBuilder(final CommandBase command)
	{
		this.command = command;
	}
	private CommandBase build()
	{
		// hands the collected aliases to a fresh default command
		new DefaultCommand(this).addAliases((String[]) this.command.self.aliases.toArray(new String[0]));
		// self is set to the same instance by CommandBase's constructor, so this returns the
		// wrapped command.
		return this.command.self;
	}
	/**
	 * Leaves command null, so build needs the other constructor.
	 */
	public CommandBuilder() { }
	
	private static String getRolePrefix(Player player) { return FactionChatHelper.getRolePrefix(player); }
	private static String getFactionTag(Player player) { return FactionChatHelper.getFactionTag(player); }
	private static HashMap getRelationColors(Player player, Set players) { return FactionChatHelper.getRelationColors(player, players); }
	/**
	 * Maps between the two Rank enums by constant name, e.g. OWNER to OWNER, since this Rank does
	 * not override toString; a name missing from the target enum makes valueOf throw
	 * IllegalArgumentException.
	 */
	private static void sendChat(Rank rank, Player player, String message, String rolePrefix) { FactionChatHelper.sendChat(me.elveTix.Dev.rank.Rank.valueOf(rank.toString()), player, message, rolePrefix); }
	private static boolean isPublicChat(Player player) { return FactionChatHelper.isPublicChat(player); }
}
