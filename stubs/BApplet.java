/* Stand-in for Processing's early runtime: BApplet, the sketch's base class.
   Only the members that the sketch calls; it draws into an off-screen image with Java2D
   and shows that image in a window. Start: java -cp target/classes BApplet SampleViewer */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.Timer;

public class BApplet {
  public int width, height;
  public int mouseX, mouseY;
  public char key;

  BufferedImage image;
  Graphics2D g;
  Color fillColor = Color.white;
  Color strokeColor = Color.black;
  boolean stroke = true;
  int rectMode = 0;
  int textMode = 1;

  /* the sketch's callbacks */
  void setup() {}
  void loop() {}
  void keyPressed() {}
  void mousePressed() {}
  void mouseMoved() {}

  public void size(int w, int h) {
    width = w;
    height = h;
    image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    g = image.createGraphics();
  }

  public void background(int gray) {
    g.setColor(new Color(gray, gray, gray));
    g.fillRect(0, 0, width, height);
  }

  public void fill(int gray) {
    fill(gray, gray, gray);
  }

  public void fill(int r, int gr, int b) {
    fillColor = new Color(r, gr, b);
  }

  public void stroke(int gray) {
    stroke(gray, gray, gray, 255);
  }

  public void stroke(int r, int gr, int b, int alpha) {
    strokeColor = new Color(r, gr, b, alpha);
    stroke = true;
  }

  public void noStroke() {
    stroke = false;
  }

  /** 0: x, y is the top-left corner; 3: x, y is the centre */
  public void rectMode(int mode) {
    rectMode = mode;
  }

  /**
   * Does nothing in this stub, unlike Processing, where it sets how ellipse() reads its
   * coordinates.
   */
  public void ellipseMode(int mode) {}

  public void rect(float x, float y, float w, float h) {
    if (rectMode == 3) {
      x -= w/2;
      y -= h/2;
    }
    Rectangle2D.Float r = new Rectangle2D.Float(x, y, w, h);
    g.setColor(fillColor);
    g.fill(r);
    if (stroke) {
      g.setColor(strokeColor);
      g.draw(r);
    }
  }

  /**
   * Unlike Processing, where noStroke() hides lines too, this stub draws every line in the stroke
   * colour even after noStroke().
   */
  public void line(float x1, float y1, float x2, float y2) {
    g.setColor(strokeColor);
    g.draw(new Line2D.Float(x1, y1, x2, y2));
  }

  public void image(BImage img, float x, float y) {
    g.drawImage(img.image, (int) x, (int) y, null);
  }

  public void image(BImage img, float x, float y, float w, float h) {
    g.drawImage(img.image, (int) x, (int) y, (int) w, (int) h, null);
  }

  /** what has been drawn so far */
  public BImage copy() {
    BufferedImage c = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    c.setData(image.getData());
    return new BImage(c);
  }

  /** the installed font named by the part of the name before its first '.' */
  public BFont loadFont(String name) {
    // Processing loads a font file from the sketch's data folder; this stub ignores the file and
    // builds an installed system font from the name.
    return new BFont(name.split("\\.")[0]);
  }

  public void textFont(BFont font, float size) {
    g.setFont(font.font.deriveFont(size));
  }

  /** 1: each line starts at x; 2: each line is centred on x */
  public void textMode(int mode) {
    textMode = mode;
  }

  public void text(int i, float x, float y) {
    text(String.valueOf(i), x, y);
  }

  /** y is the first line's baseline */
  public void text(String s, float x, float y) {
    g.setColor(fillColor);
    String[] lines = s.split("\n");
    for (int i = 0; i < lines.length; i++) {
      float left = x;
      if (textMode == 2) left -= g.getFontMetrics().stringWidth(lines[i]) / 2f;
      g.drawString(lines[i], left, y + i * g.getFontMetrics().getHeight());
    }
  }

  /* the sketch's data folder is the classpath */
  public String[] loadStrings(String name) {
    Vector lines = new Vector();
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(open(name), "UTF-8"));
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        lines.add(line);
      }
      in.close();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    return (String[]) lines.toArray(new String[0]);
  }

  public BImage loadImage(String name) {
    try {
      return new BImage(ImageIO.read(open(name)));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  InputStream open(String name) throws IOException {
    InputStream in = BApplet.class.getClassLoader().getResourceAsStream(name);
    if (in == null) throw new IOException("not found: " + name);
    return in;
  }

  /** the fields between the delimiters, empty ones kept */
  public static String[] splitStrings(String what, char delim) {
    return what.split(Pattern.quote(String.valueOf(delim)), -1);
  }

  /* creates the sketch that args[0] names and runs it in a window, all on the event thread */
  public static void main(final String[] args) throws Exception {
    final BApplet sketch = (BApplet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        sketch.setup();
        sketch.show(args[0]);
      }
    });
  }

  void show(String title) {
    final JComponent view = new JComponent() {
      protected void paintComponent(Graphics gr) {
        gr.drawImage(image, 0, 0, null);
      }
    };
    view.setPreferredSize(new Dimension(width, height));
    MouseAdapter mouse = new MouseAdapter() {
      public void mouseMoved(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();
        BApplet.this.mouseMoved();
      }
      public void mousePressed(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();
        BApplet.this.mousePressed();
      }
    };
    view.addMouseListener(mouse);
    view.addMouseMotionListener(mouse);
    view.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        key = e.getKeyChar();
        BApplet.this.keyPressed();
      }
    });
    view.setFocusable(true);

    JFrame frame = new JFrame(title);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setResizable(false);
    frame.add(view);
    frame.pack();
    frame.setVisible(true);
    view.requestFocusInWindow();

    new Timer(33, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loop();
        view.repaint();
      }
    }).start();
  }
}
