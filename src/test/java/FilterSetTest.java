/*
 * Checks that FilterSet membership follows the sample links that SampleLoader builds from
 * tab-separated rows. With no criteria set, any album is contained but null is not. With one
 * album's songs as criteria, only albums on the other side of a sample are contained. With an
 * artist as criteria, only that artist's albums are.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class FilterSetTest {

  @Test
  public void containsFollowsTheSamplingRelationships() {
    SampleLoader loader = new SampleLoader(new SampleViewer(), new String[] {
      "Lou Reed\tTransformer\tWalk on the Wild Side\t1972\tA Tribe Called Quest\tCan I Kick It?\tPeople's Instinctive Travels\t1990\trock/pop",
      "Steely Dan\tAja\tPeg\t1977\tDe La Soul\tEye Know\t3 Feet High and Rising\t1989\trock/pop"
    });
    loader.loadData();
    Album[] albums = loader.getAlbums();
    Album transformer = albums[0], tribe = albums[1], aja = albums[2];
    FilterSet set = new FilterSet(albums, loader.getNAlbums());
    assertTrue(set.contains(aja));
    assertFalse(set.contains(null));

    set.setCriteria(tribe.getSongs());
    assertTrue(set.contains(transformer));
    assertFalse(set.contains(aja));

    set.setCriteria(transformer.getSongs());
    assertTrue(set.contains(tribe));
    assertFalse(set.contains(aja));

    set.setCriteria(transformer.getArtist());
    assertTrue(set.contains(transformer));
    assertFalse(set.contains(tribe));
  }
}
