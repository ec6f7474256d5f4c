/*
 * Answers a FeatherBoard placeholder request with the player's rank, shown through its toString.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;

final class RankPlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	RankPlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent event)
	{
		// The account is fetched on each request, so a rank change shows on the next board refresh
		// without caching here.
		RankedPlayer rp = AccountDatabase.getAccount(event.getPlayer());
		return rp.getRank().toString();
	}
}
