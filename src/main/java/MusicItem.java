/*
 * Base node of the music tree, holding a type code, a name with a lowercase search copy, a parent
 * and a Vector of children. add links a child in both directions. connect also records a sampling
 * link and raises sample counts along the song, album and artist chain. getRelationshipScore walks
 * children to tell whether two items are connected, and print dumps the tree with indentation.
 */
import java.util.Vector;

public class MusicItem {

  public static final int ARTIST = 0;
	public static final int ALBUM = 1;
	public static final int SONG = 2;
  public static final int RELATED_SONG = 3;
	public static final int GENRE = 4;
  public static final int YEAR = 5;
	int type = -1;
	
	/** actual name */
	protected String name = "";

  /** use this instead of the name for case insensitive searches */
  protected String searchName = "";

	/** owner of this object */
	protected MusicItem parent = null;
	
	protected MusicItem stepParent = null;
	
	/** things that this object owns */
	protected Vector children = new Vector();
	
	/** used to position this element on the screen */
	float x;
	float y;
	float height;
	float width;
  
  /** how many times this item shows up in a sampling relationship */
  protected int sampleCount = 0;
  
	public MusicItem(MusicItem parent, int type) {
		this(type);
		this.parent = parent;
	}
	
	public MusicItem(int type) {
		this.type = type;
	}
	
	public MusicItem(int type, String name) {
		this(type);
		setName(name);
	}
	
	public String getName() {
		return name;
	}

  public String getSearchName() {
    return searchName;
  }

	public MusicItem getParent() {
		return parent;
	}
	
	public void setParent(MusicItem p) {
		parent = p;
	}
	
	public int getType() {
		return type;
	}
  
  public void setName(String name) {
    this.name = name;
    // searchName is only updated here, so an item whose name is assigned directly keeps an empty
    // searchName.
    searchName = name.toLowerCase();
  }
  
	public void add(MusicItem m) {
		children.add(m);
    m.setParent(this);
	}
	
  public void connect(MusicItem m) {
    // Needs a parent and a grandparent, as with a song inside an album inside an artist; each call
    // adds one to all three counts.
    sampleCount++;
    parent.sampleCount++;
    parent.parent.sampleCount++;
    add(m);
  }  
  
	public int getNChildren() {
		return children.size();
	}
	
	public MusicItem getChild(int i) {
		return (MusicItem)children.elementAt(i);
	}
	
  public int getSampleCount() {
    return sampleCount;
  }
  
  public int getRelationshipScore(MusicItem m) {
    int score = 0;
    // getItem unwraps a RelatedItem, so a wrapper matches the item it stands for. The roles swap
    // at each level of recursion: for song S in album A, S.getRelationshipScore(A) is 1 because
    // A's child S equals S.getItem().
    if (this == m.getItem()) return 1;
    for (int i = 0; i < m.getNChildren(); i++) {
      MusicItem mChild = m.getChild(i);
      if (mChild.getRelationshipScore(this) > 0) return 1;
      score += mChild.getRelationshipScore(this);
    }
    return score;
  }
  
  public boolean isRelated(MusicItem m) {
    if (getRelationshipScore(m) > 0) {
      return true;
    }
    return false;
  }
  
  public String getTypeName(int t) {
    // RELATED_SONG has no case, so wrappers print as undefined.
    String s = "undefined";
    switch(t) {
      case ARTIST: s = "artist";  break;
      case ALBUM: s = "album";   break;
      case SONG:  s = "song";    break;
      case GENRE: s = "genre";    break;
      case YEAR: s = "year";    break;
    }
    return s;
  }
  
  public void print() {
    print(0);
  }

  public void print(int level) {
    String output = "";
    
    for (int i = 0; i < level; i++) {
      output += "   ";
    }
    output += getName() + ", " + getTypeName(getType()) + ", " + getNChildren() + " children" + "\n";
    System.out.print(output);
    
    // Wrappers are children of songs, so recursion stops at items whose parent is a song; a song
    // still prints its wrappers one level deeper, indented three more spaces.
    if (hasRealChildren()) {
      for (int i = 0; i < getNChildren(); i++) {
        getChild(i).print(level+1);
      }
    } else {
      return;
    }
    }
    
  /** items owned by a song are related wrappers, not real children */
  private boolean hasRealChildren(){
    if (parent == null) {
      return true;
    } else {
      if (parent.getType() == SONG) {
        return false;
      } else {
        return true;
      }
    }
  }

	public MusicItem getItem() {
	  return this;
	}
	
  public boolean contains(float x1, float y1, float buffer) {
  	// Tests the point against the rectangle grown by buffer on every side: with x=10, width=20 and
  	// buffer=2, x1 passes from 8 to 32.
  	return (x1 >= x-buffer && x1 <= x+width+buffer && y1 >= y-buffer && y1 <= y+height+buffer);
  }

}
