/*
 * Checks two parts of SampleLoader. clean() drops parenthesised parts and moves a trailing ", The"
 * to the front, leaving other names unchanged. Loading rows counts each sample on the song, the
 * album and the artist.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SampleLoaderTest {

  @Test
  public void cleanSwapsTheAndDropsParentheses() {
    SampleLoader loader = new SampleLoader(new SampleViewer(), new String[0]);
    // The single space in the expected name shows that the spaces around the dropped part are
    // merged as well.
    assertEquals("Bongo Band Orchestra", loader.clean("Bongo Band (Viner's) Orchestra"));
    assertEquals("The Blue Singers", loader.clean("Blue Singers (UK), The"));
    assertEquals("Otis Redding", loader.clean("Otis Redding"));
  }

  @Test
  public void connectCountsASampleOnSongAlbumAndArtist() {
    SampleLoader loader = new SampleLoader(new SampleViewer(), new String[] {
      "Kraftwerk\tTrans-Europe Express\tTrans-Europe Express\t1977\tAfrika Bambaataa\tPlanet Rock\tPlanet Rock\t1986\telectronic",
      "Kraftwerk\tComputer World\tNumbers\t1981\tAfrika Bambaataa\tPlanet Rock\tPlanet Rock\t1986\telectronic"
    });
    loader.loadData();
    Album[] albums = loader.getAlbums();
    Album express = albums[0];
    assertEquals(1, express.getChild(0).getSampleCount());
    assertEquals(1, express.getSampleCount());
    // Kraftwerk is sampled on both rows, so the artist reaches 2 while this album and its song
    // each hold 1.
    assertEquals(2, express.getArtist().getSampleCount());
    Album rock = albums[2];
    assertEquals(2, rock.getChild(0).getSampleCount());
    assertEquals(2, rock.getSampleCount());
  }
}
