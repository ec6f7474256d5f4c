/*
 * Answers a FeatherBoard placeholder request with the player's current op prestige, shown through
 * its toString.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;

final class OpPrestigePlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	OpPrestigePlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent event)
	{
		// The account is fetched on each request, so no value is cached in this handler between
		// board refreshes.
		RankedPlayer rp = AccountDatabase.getAccount(event.getPlayer());
		return rp.getOpPrestige().toString();
	}
}
