/*
 * Loads the rankups.yml price file kept under an RMS folder, and fills it with default prices when
 * its Rankup section is empty. It then registers eleven FeatherBoard offline placeholders with
 * cms- names, each backed by a handler that reads one rank value or the balance for the requesting
 * player. Defaults are written before registration, so code that calls getRankups after
 * construction sees a filled file.
 */
package me.elveTix.Dev.rank.placeholders;

import app.data.YamlConfig;
import be.maximvdw.featherboard.api.PlaceholderAPI;
import java.io.File;
import java.util.List;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;

public final class RankupPlaceholders
{
	private YamlConfig rankups = new YamlConfig(File.separator + "plugins" + File.separator + "RMS" + File.separator + "rankups.yml");

	public RankupPlaceholders()
	{
		// Seeding runs before any placeholder is registered, so the price file is complete by the
		// time handlers exist.
		initDefaults();

		PlaceholderAPI.registerOfflinePlaceholder("cms-prestige", true, new PrestigePlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-nextprestige", true, new NextPrestigePlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-opprestige", true, new OpPrestigePlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-nextopprestige", true, new NextOpPrestigePlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-prisonrank", true, new PrisonRankPlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-nextprisonrank", true, new NextPrisonRankPlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-opprisonrank", true, new OpPrisonRankPlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-nextopprisonrank", true, new NextOpPrisonRankPlaceholder(this));

		PlaceholderAPI.registerOfflinePlaceholder("cms-money", true, new MoneyPlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-rank", true, new RankPlaceholder(this));
		PlaceholderAPI.registerOfflinePlaceholder("cms-subrank", true, new SubRankPlaceholder(this));
	}

	// Writes default prices when no rankups are configured yet
	private void initDefaults()
	{
		// Only the Rankup section decides whether seeding runs; existing Prestigeup entries on
		// their own do not stop it, and they would be overwritten.
		List<String> keys = rankups.getSectionKeys("Rankup");
		if (keys.isEmpty())
		{
			for (Prestige p : Prestige.values())
			{
				// Each prestige except ONE gets a prestige-up price of 100000 times its level; a
				// prestige whose getLevel is 3 costs 300000.
				if (!p.equals(Prestige.ONE))rankups.setInt("Prestigeup." + p.toString(), 100000 * p.getLevel());
				for (PrisonRank pr : PrisonRank.values())
				{
					// Each prestige and rank pair except rank DEFAULT gets a price of 10000 times
					// the sum of both levels, under the key Rankup.<prestige>.<rank>; prestige
					// level 2 with rank level 5 gives 70000.
					if (!pr.equals(PrisonRank.DEFAULT)) rankups.setInt("Rankup." + p.toString() + "." + pr.toString(), 10000 * (p.getLevel() + pr.getLevel()));
				}
			}
			// The file is saved once, after every default entry has been set.
			rankups.save();
		}
	}

	public final YamlConfig getRankups()
	{
		return rankups;
	}
}
