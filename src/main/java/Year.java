public class Year extends MusicItem
{
	private int value;
	
	public Year()
	{
		super(5); //year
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
