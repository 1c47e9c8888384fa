/*
 * Builds the music tree from tab-separated lines, each describing one song that samples another.
 * loadData passes each line to createEntry. createEntry gets or creates genres, years, artists,
 * albums and songs through hashtables, so each repeated name shares one node, then links the two
 * songs with RelatedItem wrappers and widens the viewer's year range. Afterwards getArtists sorts
 * the artists and getAlbums flattens their albums.
 */
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

public class SampleLoader {

  private static int MAX_ALBUMS = 5000;
  
  Hashtable yearHash = new Hashtable();
  Hashtable genreHash = new Hashtable();
  Hashtable artistHash = new Hashtable();
  Hashtable relatedHash = new Hashtable();
  String[] lines;
  Album[] albums = new Album[MAX_ALBUMS];
  int nAlbums = 0;
  Vector artists = new Vector();
  SampleViewer parent;
  
  public SampleLoader(SampleViewer parent, String[] lines) {
    this.lines = lines;
    this.parent = parent;
  }
  
  public Album[] getAlbums() {
    // Albums are appended from nAlbums onward, grouped by artist in the current order of the
    // artists Vector, which getArtists sorts in place; slots past getNAlbums() stay null.
    createAlbumList();
    return albums;
  }

  public int getNAlbums() {
    return nAlbums;
  }
  
  public MusicItem[] getArtists() {
    Collections.sort(artists, artistCmp);
    
    MusicItem[] items = new MusicItem[artists.size()];
    for (int i = 0; i < artists.size(); i++) {
      items[i] = (MusicItem) artists.elementAt(i);
    }
    return items;
  }
    
  static final Comparator artistCmp = new Comparator() {
    // Compares raw char values, so case matters and a prefix sorts first: "AB" comes before "Ab"
    // because 'B' (66) is below 'b' (98), and "Ab" comes before "Abc" by length.
    public int compare(Object o1, Object o2) {
      Artist a1 = (Artist) o1;
      Artist a2 = (Artist) o2;
      
      String s1 = a1.getName();
      String s2 = a2.getName();
      int len1 = s1.length();
      int len2 = s2.length();
      int n = Math.min(len1, len2);
      for (int i = 0; i < n; i++) {
        char c1 = s1.charAt(i);
        char c2 = s2.charAt(i);
        if (c1 != c2) {
          return c1 - c2;
        }
      }
      return len1 - len2;
    }
  };  

  private void createAlbumList() {
    for (int i = 0; i < artists.size(); i++) {
      Artist a = (Artist) artists.get(i);
      for (int j = 0; j < a.getNChildren(); j++) {
        albums[nAlbums++] = (Album) a.getChild(j);
      }
    }
  }
  
  public void loadData() {
  
    for(int i = 0; i < lines.length; i++) {
      // Needs nine tab-separated fields: sampled artist, album, song and year, then sampling
      // artist, song, album and year, then the genre. Both years must parse as integers, or
      // parseInt throws.
      String[] d = BApplet.splitStrings(lines[i], '\t');
      // A sampled single is placed on an album named after its song, so song "Foo" goes on album
      // "Foo (single)".
      if (d[1].equals("single")) {
        d[1] = d[2] + " (single)";
      } 
      createEntry(d[0], d[1], d[2], Integer.parseInt(d[3]), d[4], d[5], d[6], Integer.parseInt(d[7]), d[8]);
    }
  }
  
  void createEntry(String artistName, String albumName, String songName, int albumYearInt, 
                   String newArtistName, String newSongName, String newAlbumName, int newAlbumYearInt, 
                   String genre) {
   
    Genre oldGenre = createGenre(genre);
    // All sampling albums share the genre "sampler", and only the sampled artist name is cleaned.
    Genre newGenre = createGenre("sampler");
    artistName = clean(artistName);
    Artist oldArtist = createArtist(artistName, Artist.SAMPLED_ARTIST, oldGenre);
    Artist newArtist = createArtist(newArtistName, Artist.SAMPLING_ARTIST);
    
    Year oldAlbumYear = createYear(albumYearInt);
    Year newAlbumYear = createYear(newAlbumYearInt);
    
    /* add to global min and max years */
    if (albumYearInt < parent.minYear) parent.minYear = albumYearInt;
    if (newAlbumYearInt > parent.maxYear) parent.maxYear = newAlbumYearInt;
    
    Album oldAlbum = oldArtist.createAlbum(albumName, oldAlbumYear, oldGenre);
    Album newAlbum = newArtist.createAlbum(newAlbumName, newAlbumYear, newGenre);
    Song oldSong = oldAlbum.createSong(songName);

    Song newSong = newAlbum.createSong(newSongName);
                                   
    RelatedItem newSongWrapper = createRelated(newSong);
    RelatedItem oldSongWrapper = createRelated(oldSong);
                                   
      // Each song gets the other's wrapper as a child, so the link can be seen from both sides and
      // both chains gain sample counts.
      newSong.connect(oldSongWrapper);
      oldSong.connect(newSongWrapper);
  }
  
  Genre createGenre(String name) {
    Genre g = (Genre) genreHash.get(name);
    if (g == null) {
      g = new Genre(name);
      genreHash.put(name, g);
    }
    return g;
  }
  
  Year createYear(int yrInt) {
    Year y = (Year) yearHash.get(new Integer(yrInt));
    if (y == null) {
      y = new Year(yrInt);
      yearHash.put(new Integer(yrInt), y);
    }
    return y;
  }
  
  RelatedItem createRelated(MusicItem m) {
    // Keyed by the wrapped item, so each song has one wrapper however many links it is part of.
    RelatedItem r = (RelatedItem) relatedHash.get(m);
    if (r == null) {
      r = new RelatedItem(m);
      relatedHash.put(m, r);
    }
    return r;
  }
  
  Artist createArtist(String name, int type) {
    Artist a = (Artist) artistHash.get(name);
    if (a == null) {
      a = new Artist(name, type);
      artistHash.put(name, a);
      artists.addElement(a);
    }
    return a;
  }

  Artist createArtist(String name, int type, Genre genre) {
    Artist a = createArtist(name, type);
    // Runs for existing artists too, so the last line naming an artist decides its genre.
    a.setGenre(genre);
    return a;
  }
  
  
  String clean(String s) {
    // Removes the first " (...)" group: "Foo (live) Bar" becomes "Foo Bar", and a group at the end
    // is cut off.
    int firstParen = s.indexOf(" (");

    if (firstParen != -1) {
      int secondParen = s.indexOf(")");
      if (secondParen != s.length()-1) {
        s = s.substring(0, firstParen) + s.substring(secondParen + 1, s.length());
      } else {
        s = s.substring(0, firstParen);
      }
    }
    
    /* code to swap "Blue Singers, The" */
    if (s.indexOf(", ") != -1) {
      int comma = s.indexOf(", ");
      String lastName = s.substring(0, comma);
      // The text after the comma keeps its leading space, which the check below strips: "Blue
      // Singers, The" gives " The Blue Singers" and then "The Blue Singers".
      String firstName = s.substring(comma+1, s.length());
      
      String name = firstName + " " + lastName;
      if (name.charAt(0) == ' ') name = name.substring(1, name.length());
      
      return name;
    }

    return s;
  }
}
