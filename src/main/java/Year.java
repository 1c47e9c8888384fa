/**
 * Item of type YEAR holding an int year value, zero unless given.
 */
public class Year extends MusicItem
{
	private int value;
	
	public Year()
	{
		super(YEAR);
	}
	
	public Year(int yr)
	{
		this();
		this.value = yr;
	}
	
	public int getValue()
	{
		return value;
	}
}
