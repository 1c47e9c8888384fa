public class Song extends MusicItem
{			
	public Song()
	{
		super(2); //song
	}
	public Song(String name, MusicItem parent)
	{
		this();
		this.name = name;
		this.parent = parent;		
	}
}
