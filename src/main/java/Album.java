/*
 * Album node in the music tree whose children are Song items. createSong keeps one song per name
 * through songHash and adds new songs as children. Year and genre are fixed at construction, and
 * the artist is the parent set when an Artist adds the album.
 */
import java.util.Hashtable;

public class Album extends MusicItem {
  
	private Artist artist = null;
	private Genre genre = null;
  private Year year = null;

  public Album nextAlbum = null;
	
	private Hashtable songHash = new Hashtable();

	public Album() {
		super(ALBUM);
	}
	
	public Album(String name, Year year, Genre genre, MusicItem parent) {
		super(parent, ALBUM);
		setName(name);
    this.year = year;
    this.genre = genre;
	}
  
  public int getYearInt() {
    // Throws NullPointerException for albums built with the no-argument constructor, which leaves
    // year null.
    return year.getValue();
  }

	public int getNSongs() {
		return children.size();
	}
  
	public Genre getGenre() {
		return genre;
	}
	
  public String getGenreName() {
    if (genre != null) {
      return genre.getName();
    } 
    else {
      return "";
    }
	}
	
	/** the owning artist is stored as the parent */
	public Artist getArtist() {
	  return (Artist)parent;
	}
	
	public Song createSong(String name) {
	  // A repeated name returns the existing Song, so a song named on several input lines gets one
	  // node and one child entry.
	  Song s = (Song) songHash.get(name);
	  if(s == null) {
	    s = new Song(name, this);
	    add(s);
	    songHash.put(name, s);
	  }
	  return s;
	}
	
  public MusicItem[] getSongs() {
    MusicItem[] songs = new MusicItem[getNChildren()];
    for (int i = 0; i < getNChildren(); i++) {
      songs[i] = getChild(i);
    }
    return songs;
  }

}
