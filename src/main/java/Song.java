/**
 * Item of type SONG; the second constructor also sets its name and parent.
 */
public class Song extends MusicItem
{			
	public Song()
	{
		super(SONG);
	}
	public Song(String name, MusicItem parent)
	{
		this();
		this.name = name;
		this.parent = parent;		
	}
}
