package me.elveTix.Dev.rank;

import java.util.List;

import app.data.YamlConfig;
import me.elveTix.Dev.RmsPlugin;

/**
 * Prison ranks from prisonranks.yml, read once when the enum first initialises, so RmsPlugin must
 * have its RankDefaults by then. Levels run from 0 for DEFAULT to 26 for Z; ids run the other way,
 * as in Rank: 1 for Z, the highest, to 27 for DEFAULT.
 */
public enum PrisonRank {
	
	/**
	 * prisonranks.yml has no Default section, so DEFAULT gets YamlConfig's answers for missing
	 * keys: an empty prefix and no permissions.
	 */
	DEFAULT(27, 0, "Default"),
	A(26, 1, "A"),
	B(25, 2, "B"),
	C(24, 3, "C"),
	D(23, 4, "D"),
	E(22, 5, "E"),
	F(21, 6, "F"),
	G(20, 7, "G"),
	H(19, 8, "H"),
	I(18, 9, "I"),
	J(17, 10, "J"),
	K(16, 11, "K"),
	L(15, 12, "L"),
	M(14, 13, "M"),
	N(13, 14, "N"),
	O(12, 15, "O"),
	P(11, 16, "P"),
	Q(10, 17, "Q"),
	R(9, 18, "R"),
	S(8, 19, "S"),
	T(7, 20, "T"),
	U(6, 21, "U"),
	V(5, 22, "V"),
	W(4, 23, "W"),
	X(3, 24, "X"),
	Y(2, 25, "Y"),
	Z(1, 26, "Z"),
	;
	
	private int id;
	
	private int level;
	
	private String displayName;
	
	private String prefix;
	
	private List permissions;
	
	private PrisonRank(int id, int level, String name) {
		YamlConfig prisonRanks = RmsPlugin.getInstance().getRankDefaults().getPrisonRanks();
		this.id = id;
		this.level = level;
		this.displayName = name;
		this.prefix = prisonRanks.getString("Ranks." + name + ".prefix").replaceAll("&", "§");
		this.permissions = prisonRanks.getStringList("Ranks." + name + ".permissions");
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
	
	// The rank one level up, or null for Z
	public PrisonRank getNext() {
		return fromId(this.id - 1);
	}
	
	public static PrisonRank fromId(int id) {
		for (PrisonRank rank : values()) {
			if(rank.id == id) {
				return rank;
			}
		}
		return null;
	}

}
