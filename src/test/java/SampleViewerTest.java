/*
 * Drives SampleViewer without a window by calling its callbacks the way BApplet's listeners and
 * timer do. Each test sets mouseX, mouseY or key, calls mousePressed, keyPressed or loop, and then
 * reads the sketch's public state. Counts, years and names come from the data file that setup
 * loads, so they change with that file. Selection carries over between calls within a test: a
 * click sets activeAlbum or activeSong, and later clicks and frames work from it.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import org.junit.Test;

public class SampleViewerTest {

  /* the sketch as BApplet.main starts it, without the window */
  static SampleViewer start() {
    SampleViewer v = new SampleViewer();
    v.setup();
    // One loop() stands in for the first timer tick, so the frame the tests inspect, such as
    // pixels in image, has been drawn once.
    v.loop();
    return v;
  }

  static Album album(SampleViewer v, String name) {
    for (int i = 0; i < v.nAlbums; i++) {
      // Names must match exactly; a missing one fails the test with the name instead of a later
      // NullPointerException.
      if (v.albums[i].getName().equals(name)) return v.albums[i];
    }
    throw new AssertionError("no album " + name);
  }

  static Song song(Album a, String name) {
    for (int i = 0; i < a.getNChildren(); i++) {
      // The cast relies on an album's children being Song objects.
      if (a.getChild(i).getName().equals(name)) return (Song) a.getChild(i);
    }
    throw new AssertionError("no song " + name);
  }

  static void type(SampleViewer v, String keys) {
    for (int i = 0; i < keys.length(); i++) {
      // Each character goes through key and then keyPressed, as the key listener does, so '\b' and
      // '\n' arrive as ordinary characters.
      v.key = keys.charAt(i);
      v.keyPressed();
    }
  }

  static void moveTo(SampleViewer v, float x, float y) {
    // Item positions are floats while the mouse fields are ints, so the nearest pixel is used.
    v.mouseX = Math.round(x);
    v.mouseY = Math.round(y);
  }

  static void click(SampleViewer v, MusicItem m) {
    moveTo(v, m.x, m.y);
    v.mousePressed();
  }

  /* an album with two sampled songs, made active, its song bars placed */
  static Album activateNation(SampleViewer v) {
    Album nation = album(v, "It Takes a Nation of Millions to Hold Us Back");
    click(v, nation);
    v.loop();
    return nation;
  }

  @Test
  public void startLoadsAndPlacesTheAlbums() {
    SampleViewer v = start();
    // These values hold only for the data file on the classpath.
    assertEquals(29, v.nAlbums);
    assertEquals(26, v.artists.length);
    assertEquals(1964, v.minYear);
    assertEquals(1996, v.maxYear);
    for (int i = 0; i < v.nAlbums; i++) {
      Album a = v.albums[i];
      // Sampler albums must sit in the upper half of the window and all other albums in the lower
      // half; the album name labels any failure.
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

  @Test
  public void typingSearchesArtistsThenAlbums() {
    SampleViewer v = start();
    type(v, "pu");
    assertEquals("Public Enemy *\n", v.resultsText);

    // Two backspaces clear "pu" before "the" is typed. Matching artists come first, each ending in
    // " *", and albums come after them: here the fourth line is still an artist and the fifth is
    // an album.
    type(v, "\b\bthe");
    String[] lines = v.resultsText.split("\n");
    assertEquals(5, lines.length);
    assertEquals("The Isley Brothers *", lines[0]);
    assertTrue(lines[3].endsWith(" *"));
    assertEquals("The Heat Is On", lines[4]);

    // Three backspaces clear "the". "zz" matches nothing, and only convertedInputText carries the
    // notice; inputText keeps the raw text, as the single backspace that leaves "z" shows.
    type(v, "\b\b\bzz");
    assertEquals("zz (no matches found)", v.convertedInputText);
    type(v, "\b");
    assertEquals("z", v.inputText);
  }

  @Test
  public void enterMakesTheFirstMatchActive() {
    SampleViewer v = start();
    type(v, "aja\n");
    assertSame(album(v, "Aja"), v.activeAlbum);

    // When the first match is an artist, enter activates an album of that artist, and both the
    // input and the results are emptied.
    type(v, "pu\n");
    assertSame(album(v, "Fear of a Black Planet"), v.activeAlbum);
    assertEquals("", v.inputText);
    assertEquals("", v.resultsText);

    // A click on empty space at (500, 250) clears the selection, and enter with empty input then
    // leaves it null.
    moveTo(v, 500, 250);
    v.mousePressed();
    type(v, "\n");
    assertNull(v.activeAlbum);

    type(v, "pu");
    // Typing continues the earlier "pu" into "puzz", which matches nothing, so enter activates
    // nothing.
    type(v, "zz\n");
    assertNull(v.activeAlbum);
  }

  @Test
  public void clickingAnAlbumRelatesItsSamples() {
    SampleViewer v = start();
    Album torch = album(v, "Hand on the Torch");
    click(v, torch);
    assertSame(torch, v.activeAlbum);
    // Clicking an album fills relatedItems with the albums it is linked to by samples; Aja has no
    // such link.
    assertTrue(v.relatedItems.contains(album(v, "Empyrean Isles")));
    assertFalse(v.relatedItems.contains(album(v, "Aja")));
  }

  @Test
  public void clickingASongBarNarrowsToThatSong() {
    SampleViewer v = start();
    Album nation = activateNation(v);
    assertTrue(v.relatedItems.contains(album(v, "Funky Drummer (single)")));

    Song steel = song(nation, "Black Steel in the Hour of Chaos");
    // Clicking a bar of the active album narrows relatedItems to that song's links. Hot Buttered
    // Soul stays, while Funky Drummer, reached through another song, drops out.
    click(v, steel);
    assertSame(steel, v.activeSong);
    assertTrue(v.relatedItems.contains(album(v, "Hot Buttered Soul")));
    assertFalse(v.relatedItems.contains(album(v, "Funky Drummer (single)")));
  }

  @Test
  public void hoverShowsTheAlbumOrSongUnderTheMouse() {
    SampleViewer v = start();
    Album nation = activateNation(v);
    Album drummer = album(v, "Funky Drummer (single)");
    moveTo(v, drummer.x, drummer.y);
    // mouseMoved is never called here, so loop() alone must set hoverAlbum from mouseX and mouseY.
    v.loop();
    assertSame(drummer, v.hoverAlbum);
    Song rebel = song(nation, "Rebel Without a Pause");
    int relevant = 0;
    for (int i = 0; i < rebel.getNChildren(); i++) {
      MusicItem r = rebel.getChild(i);
      // Of the song's sample links, exactly one may be relevant: the one whose item belongs to the
      // hovered album.
      if (v.relevantToHover(r)) {
        assertSame(drummer, r.getItem().getParent());
        relevant++;
      }
    }
    assertEquals(1, relevant);

    // Two pixels in from the bar's x, y, the mouse still counts as over the song.
    moveTo(v, rebel.x + 2, rebel.y + 2);
    v.loop();
    assertSame(rebel, v.hoverSong);
  }

  @Test
  public void clickingEmptySpaceClearsTheSelection() {
    SampleViewer v = start();
    Album nation = activateNation(v);
    click(v, song(nation, "Rebel Without a Pause"));
    assertNotNull(v.activeSong);
    // A single click on empty space clears both the song and the album.
    moveTo(v, 500, 250);
    v.mousePressed();
    assertNull(v.activeAlbum);
    assertNull(v.activeSong);
  }
}
