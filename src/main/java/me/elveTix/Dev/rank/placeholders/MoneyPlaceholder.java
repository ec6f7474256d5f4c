/*
 * Answers a FeatherBoard placeholder request with the requesting player's economy balance, looked
 * up by player name and turned into text with String.valueOf.
 */
package me.elveTix.Dev.rank.placeholders;

import be.maximvdw.featherboard.api.PlaceholderAPI;
import me.elveTix.Dev.RmsPlugin;

final class MoneyPlaceholder
		implements PlaceholderAPI.PlaceholderRequestEventHandler
{
	private RankupPlaceholders owner;

	MoneyPlaceholder(RankupPlaceholders owner)
	{
	}

	public final String onPlaceholderRequest(PlaceholderAPI.PlaceholderRequestEvent event)
	{
		return String.valueOf( RmsPlugin.getInstance().getEconomy().getBalance( event.getPlayer().getName() ) );
	}
}
