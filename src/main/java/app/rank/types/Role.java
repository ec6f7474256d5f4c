package app.rank.types;

/**
 * The RankApi side of Prestige: constants carry the same names, since values cross over by name.
 * Levels run from 1 for ONE to 10 for MASTER.
 */
public enum Role
{
	ONE(1, "One"),
	TWO(2, "Two"),
	THREE(3, "Three"),
	FOUR(4, "Four"),
	FIVE(5, "Five"),
	SIX(6, "Six"),
	SEVEN(7, "Seven"),
	EIGHT(8, "Eight"),
	NINE(9, "Nine"),
	MASTER(10, "Master");
	
	private int level;
	private String displayName;
	
	private Role(int level, String displayName)
	{
		this.level = level;
		this.displayName = displayName;
	}
	
	public final int getLevel() { return level; }
	public final String getDisplayName() { return displayName; }
}
