import static org.junit.Assert.*;

import java.awt.Color;
import org.junit.Test;

public class SampleViewerTest {

  /* the sketch as BApplet.main starts it, without the window */
  static SampleViewer start() {
    SampleViewer v = new SampleViewer();
    v.setup();
    v.loop();
    return v;
  }

  static Album album(SampleViewer v, String name) {
    for (int i = 0; i < v.nAlbums; i++) {
      if (v.albums[i].getName().equals(name)) return v.albums[i];
    }
    throw new AssertionError("no album " + name);
  }

  @Test
  public void startLoadsAndPlacesTheAlbums() {
    SampleViewer v = start();
    assertEquals(29, v.nAlbums);
    assertEquals(26, v.artists.length);
    assertEquals(1964, v.minYear);
    assertEquals(1996, v.maxYear);
    for (int i = 0; i < v.nAlbums; i++) {
      Album a = v.albums[i];
      assertEquals(a.getName(), a.getGenreName().equals("sampler"), a.y < v.height/2);
    }
    Album jazz = album(v, "Empyrean Isles");
    assertTrue(jazz.x < album(v, "Fear of a Black Planet").x);
    assertTrue(album(v, "Fear of a Black Planet").x < album(v, "Ironman").x);
    assertEquals(new Color(114, 132, 208).getRGB(), v.image.getRGB((int) jazz.x, (int) jazz.y));
    assertEquals("The Isley Brothers", album(v, "The Heat Is On").getParent().getName());
    assertEquals("Incredible Bongo Band", album(v, "Bongo Rock").getParent().getName());
    assertEquals("James Brown", album(v, "Funky Drummer (single)").getParent().getName());
  }
}
