/*
 * Answers a FeatherBoard placeholder request with the player's next op prestige, taken from the
 * account that AccountDatabase returns for the event's player.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Prestige;

final class NextOpPrestigePlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	NextOpPrestigePlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent e)
	{
		RankedPlayer rp = AccountDatabase.getAccount(e.getPlayer());
		Prestige pr = rp.getOpPrestige();
		// When the current op prestige has no successor, the literal text NONE is returned, and
		// getNext is not called.
		if (pr.hasNext())return pr.getNext().toString();
		else return "NONE";
	}
}
