/* Stand-in for Processing's early runtime: BFont, a font installed on this machine. */
import java.awt.Font;

public class BFont {
  Font font;

  public BFont(String name) {
    font = new Font(name, Font.PLAIN, 1);
  }
}
