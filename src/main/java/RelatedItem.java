/**
 * RELATED_SONG wrapper that stands for another item, taking its name and getItem from it.
 */
public class RelatedItem extends MusicItem {
	
	private MusicItem item;
	
	public RelatedItem(MusicItem m) {
		super(RELATED_SONG);
		item = m;
	}
	
	public String getName() {
		return item.getName();
	}
	
	public MusicItem getItem() {
		return item;
	}

}
