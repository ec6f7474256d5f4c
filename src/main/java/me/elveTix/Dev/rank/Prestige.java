package me.elveTix.Dev.rank;

import java.util.List;

import app.data.YamlConfig;
import me.elveTix.Dev.RmsPlugin;

/**
 * Prestiges from prestiges.yml, read once when the enum first initialises, so RmsPlugin must have
 * its RankDefaults by then. Levels run from 1 for ONE to 10 for MASTER; ids run the other way, as
 * in Rank: 1 for MASTER, the highest, to 10 for ONE.
 */
public enum Prestige {
	
	ONE(10, 1, "One"),
	TWO(9, 2, "Two"),
	THREE(8, 3, "Three"),
	FOUR(7, 4, "Four"),
	FIVE(6, 5, "Five"),
	SIX(5, 6, "Six"),
	SEVEN(4, 7, "Seven"),
	EIGHT(3, 8, "Eight"),
	NINE(2, 9, "Nine"),
	MASTER(1, 10, "Master"),
	;
	
	private int id;
	
	private int level;
	
	private String displayName;
	
	private String prefix;
	
	private List permissions;
	
	private Prestige(int id, int level, String name) {
		YamlConfig prestiges = RmsPlugin.getInstance().getRankDefaults().getPrestigeRanks();
		this.id = id;
		this.level = level;
		this.displayName = name;
		this.prefix = prestiges.getString("Ranks." + name + ".prefix").replaceAll("&", "§");
		this.permissions = prestiges.getStringList("Ranks." + name + ".permissions");
	}
	
	public int getId() {
		return this.id;
	}
	
	public int getLevel() {
		return this.level;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public String getPrefix() {
		return this.prefix;
	}
	
	public List getPermissions() {
		return this.permissions;
	}
	
	public boolean hasNext() {
		return this.id > 1;
	}
	
	// The prestige one level up, or null for MASTER
	public Prestige getNext() {
		return fromId(this.id - 1);
	}
	
	public static Prestige fromId(int id) {
		for (Prestige prestige : values()) {
			if(prestige.id == id) {
				return prestige;
			}
		}
		return null;
	}

}
