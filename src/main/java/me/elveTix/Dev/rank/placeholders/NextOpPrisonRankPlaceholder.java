/*
 * Answers a FeatherBoard placeholder request with the player's next op prison rank, taken from the
 * account that AccountDatabase returns for the event's player.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.PrisonRank;

final class NextOpPrisonRankPlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	NextOpPrisonRankPlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent e)
	{
		RankedPlayer rp = AccountDatabase.getAccount(e.getPlayer());
		PrisonRank pr = rp.getOpPrisonRank();
		// hasNext is checked first so getNext only runs when a successor exists; the last rank
		// shows the literal NONE.
		if (pr.hasNext())return pr.getNext().toString();
		else return "NONE";
	}
}
