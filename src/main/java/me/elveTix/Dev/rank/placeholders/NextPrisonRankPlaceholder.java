/*
 * Answers a FeatherBoard placeholder request with the player's next prison rank, read from the
 * account that AccountDatabase returns for the event's player.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.PrisonRank;

final class NextPrisonRankPlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	NextPrisonRankPlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent event)
	{
		RankedPlayer rp = AccountDatabase.getAccount(event.getPlayer());
		PrisonRank pr = rp.getPrisonRank();
		// A player on the final prison rank gets the literal NONE; otherwise the successor's
		// toString text is shown.
		if (pr.hasNext())return pr.getNext().toString();
		else return "NONE";
	}
}
