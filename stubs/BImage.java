/* Stand-in for Processing's early runtime: BImage, an image held in memory. */
import java.awt.image.BufferedImage;

public class BImage {
  BufferedImage image;

  public BImage(BufferedImage image) {
    this.image = image;
  }
}
