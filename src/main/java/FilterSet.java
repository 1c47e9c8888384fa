/**
 * Filters music items against criteria items held in fixed arrays (200 criteria, 5000 items), with
 * a count for each array. contains accepts an item when its relationship score against some
 * criterion is positive, or when there are no criteria. setCriteria replaces the list, addCriteria
 * appends, and removeCriteria deletes one entry by identity and closes the gap. getItems picks
 * entries of one type code from the items array.
 */
public class FilterSet {
  public static int MAX_CRITERIA = 200;
  public static int MAX_ITEMS = 5000;
  
  MusicItem criteria[] = new MusicItem[MAX_CRITERIA];
  int nCriteria = 0;
  
  MusicItem items[] = new MusicItem[MAX_ITEMS];
  int nItems = 0;
  
  MusicItem[] fullListItems = new MusicItem[MAX_ITEMS];
  int nFullListItems = 0;
  
  public FilterSet(MusicItem[] fullList, int nItems) {
    /* copy complete list of items to be filtered */
    System.arraycopy(fullList, 0, fullListItems, 0, fullList.length);
    nFullListItems = nItems;
  }
  
  public boolean contains(MusicItem m) {
    if (m == null) return false;
    int score = 0;
    
    // With no criteria nothing is filtered out, so every non-null item passes.
    if (nCriteria == 0) return true;

    for (int i = 0; i < nCriteria; i++) {
      score += m.getRelationshipScore(criteria[i]);
      if (score > 0) return true;
    }

    return false;
  }
  
  public void setCriteria(MusicItem c) {
    if (c != null) {
      criteria[0] = c;
      nCriteria = 1;
    }
  }
  
  public void setCriteria(MusicItem[] criteria) {
    System.arraycopy(criteria, 0, this.criteria, 0, criteria.length);
    nCriteria = criteria.length;
  }
  
  public void addCriteria(MusicItem c) {
    if (c != null) {
      // There is no bounds check: appending a 201st criterion throws
      // ArrayIndexOutOfBoundsException.
      criteria[nCriteria] = c;
      nCriteria++;
    }
  }
  
  public void addCriteria(MusicItem[] list) {
    for (int i = 0; i < list.length; i++) add(list[i]);
  }
  
  public void removeCriteria(MusicItem c) {
    for (int i = 0; i < nCriteria; i++) {
      if (criteria[i] == c) {
        // Shifts later entries left so the first nCriteria slots stay filled and in order; only
        // the first match is removed.
        for (int j = i; j < nCriteria-1; j++) {
          criteria[j] = criteria[j+1];
        }
        nCriteria--;
        break;
      }
    }
    System.out.println(toString());
  }
  
  public MusicItem[] getItems(int type) {
    /* temporary array to hold the search results */
    MusicItem[] results = new MusicItem[MAX_ITEMS];
    int nResults = 0;
    
    for (int i = 0; i < nItems; i++) {
      MusicItem m = items[i];
      if (m.getType() == type) { 
        results[nResults] = m;
        nResults++;
      }
    }
    // Copies into an array of exact length so callers see no trailing nulls; for example, 3
    // matches give a 3-element array.
    MusicItem[] returnResults = new MusicItem[nResults];
    System.arraycopy(results, 0, returnResults, 0, nResults);
    return returnResults; 
  }
  
  private void add(MusicItem m) {
    items[nItems] = m;
    nItems++;
  }
  
  public void clearCriteria() {
    nCriteria = 0;
  }
  
  public String toString() {
    String s = "criteria:\n";
    for (int i = 0; i < nCriteria; i++) {
      s += criteria[i].getName() + "\n";
    }
    return s;  
  }
  
}
