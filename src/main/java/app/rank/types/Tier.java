package app.rank.types;

/**
 * The RankApi side of PrisonRank: constants carry the same names, since values cross over by
 * name. Levels run from 0 for DEFAULT to 26 for Z.
 */
public enum Tier
{
	DEFAULT(0, "Default"),
	A(1, "A"),
	B(2, "B"),
	C(3, "C"),
	D(4, "D"),
	E(5, "E"),
	F(6, "F"),
	G(7, "G"),
	H(8, "H"),
	I(9, "I"),
	J(10, "J"),
	K(11, "K"),
	L(12, "L"),
	M(13, "M"),
	N(14, "N"),
	O(15, "O"),
	P(16, "P"),
	Q(17, "Q"),
	R(18, "R"),
	S(19, "S"),
	T(20, "T"),
	U(21, "U"),
	V(22, "V"),
	W(23, "W"),
	X(24, "X"),
	Y(25, "Y"),
	Z(26, "Z");
	
	private int level;
	private String displayName;
	
	private Tier(int level, String displayName)
	{
		this.level = level;
		this.displayName = displayName;
	}
	
	public final Integer getLevel() { return level; }
	public final String getDisplayName() { return displayName; }
}
