/*
 * Answers a FeatherBoard placeholder request with the player's sub-rank, shown through its
 * toString.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;

final class SubRankPlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	SubRankPlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent event)
	{
		// The account is fetched for each request, and the sub-rank's own text is returned with no
		// fallback value.
		RankedPlayer rp = AccountDatabase.getAccount(event.getPlayer());
		return rp.getSubRank().toString();
	}
}
