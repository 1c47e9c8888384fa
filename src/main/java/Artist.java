/*
 * Artist node whose children are Album items; createAlbum finds albums by name through albumHash
 * and adds new ones as children, so each album gets this artist as parent.
 */
import java.util.Hashtable;

public class Artist extends MusicItem {
  public static final int SAMPLED_ARTIST = 1;
  public static final int SAMPLING_ARTIST = 2;
  
  private int artistType;
  
	private Genre genre = null;
  
	private Album firstAlbum = null;  
	private Hashtable albumHash = new Hashtable();
	
  	
	public Artist() {
    	super(ARTIST);
	}

	public Artist(String name, int type) {
		this();
		setName(name);
    this.artistType = type;
	}

	public void setGenre(Genre g) {
	 	genre = g;	
	}

  public Album createAlbum(String albumName, Year year) {
    // Passes a null genre, so such albums report an empty genre name.
    return createAlbum(albumName, year, null);
  }

  public Album createAlbum(String albumName, Year year, Genre genre) {
    // An existing album is returned unchanged, and the year and genre arguments are then ignored.
    Album a = (Album) albumHash.get(albumName);
    if(a == null) {
      a = new Album(albumName, year, genre, this);
      add(a);
      albumHash.put(albumName, a);
    }
  	return a;
  }
  
  public int getArtistType() {
    return artistType;
  }
}
