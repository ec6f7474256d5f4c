/*
 * Answers a FeatherBoard placeholder request with the player's current op prison rank, shown
 * through its toString.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;

final class OpPrisonRankPlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	OpPrisonRankPlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent event)
	{
		// The account is fetched on each request, so the shown rank follows whatever
		// AccountDatabase holds at that moment.
		RankedPlayer rp = AccountDatabase.getAccount(event.getPlayer());
		return rp.getOpPrisonRank().toString();
	}
}
