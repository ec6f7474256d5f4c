/*
 * Answers a FeatherBoard placeholder request with the player's next prestige, read from the
 * account that AccountDatabase returns for the event's player.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Prestige;

final class NextPrestigePlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	NextPrestigePlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent e)
	{
		RankedPlayer rp = AccountDatabase.getAccount(e.getPlayer());
		Prestige pr = rp.getPrestige();
		// At the top prestige, where hasNext is false, the board shows NONE instead of a name from
		// getNext.
		if (pr.hasNext())return pr.getNext().toString();
		else return "NONE";
	}
}
