/**
 * GENRE node; the named constructor leaves searchName empty.
 */
public class Genre extends MusicItem {

	public Genre() {
		super(GENRE);
	}
	
	public Genre(String name) {
		this();
		this.name = name;
	}
	
}
