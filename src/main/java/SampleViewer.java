public class SampleViewer extends BApplet
{
	int minYear = 9999;
	int maxYear = 0;
	
	Album[] albums;
	int nAlbums = 0;
	MusicItem[] artists;
	
	MusicItem[] searchResults = new MusicItem[5];
	int nResultItems = 0;
	String resultsText = "";
	String convertedInputText = "";

	//Positioning variables
	float tinySquareSize = 1;
	float smallSquareSize = 5;
	float largeSquareSize = 8;
	float hugeSquareSize = 8;
	float squareSize = smallSquareSize;
	int BORDER = 100; //border around canvas
	
	String inputText = "";
	BFont font;
	BImage bgImage;
	BImage legend;
	
	FilterSet activeItems; //items by the active album's artist
	FilterSet selectedAlbums;
	FilterSet relatedItems; //all items related to the active song/album
	FilterSet hoverItems; //the hover sounds related to what is in the *related* set
	
	MusicItem parent;
	
	Album activeAlbum = null;
	Song activeSong = null;
	Album hoverAlbum = null;
	Song hoverSong = null;
	
	void setup()
	{			
		size(1000, 500);
		background(255);
		font = loadFont("Futura-Medium.vlw.gz");
		textFont(font, 20);
		rectMode(3); //center
		ellipseMode(3); //center
		
		//initiate and load data
		String[] lines = loadStrings("samples+genres.txt");
		SampleLoader loader = new SampleLoader(this, lines);
		loader.loadData();
		albums = loader.getAlbums();
		nAlbums = loader.getNAlbums();
		artists = loader.getArtists();
		
		activeItems = new FilterSet(albums, nAlbums);
		selectedAlbums = new FilterSet(albums, nAlbums);
		relatedItems = new FilterSet(albums, nAlbums);
		hoverItems = new FilterSet(albums, nAlbums);
		
		// Points must be calculated before drawBackground, which draws a square at each album's x
		// and y.
		calculatePoints();
		
		legend = loadImage("legend.gif");
		drawBackground();
		// Captures the static background once so drawStuff can repaint it each frame with a single
		// image call.
		bgImage = copy();		
	}	
	
	//method called by Processing every *draw* loop
	void loop()
	{	
		background(255);
	
		//check for sound under mouse
		mouseMoved();
		
		//draw statically
		drawStuff();
		drawInputText();
	}

	void keyPressed()
  {
		// Enter takes the first result; for an artist, its first child album becomes active. All
		// text is then cleared, and the return skips search.
		if (key == '\n')
		{				
			if (searchResults[0] != null)
			{		
				MusicItem m = searchResults[0];
				if (m.getType() == MusicItem.ALBUM)
					makeActive((Album) m);
				if (m.getType() == MusicItem.ARTIST)
					makeActive((Album) m.getChild(0));
			}
			//reset text
			inputText = "";
			convertedInputText = "";
			resultsText = "";
			searchResults = new MusicItem[searchResults.length];
			return;			
		}
		
		else if (key == '\b')
		{				
			if (inputText.length() > 0)
			{				
				inputText = inputText.substring(0, inputText.length()-1);							
			}
		}
		//add characters
		else if (  Character.isLetterOrDigit((char) key) | Character.isWhitespace((char) key) | key == '\'' |
							 key == ',' | key == '(' | key == ')' | key == '&' | key == '.' | key == '/' | key == '-'    ) 
		{			
			inputText += (char) key;	
		}
			
		search(inputText);
	}
		
	/**
	 * Prefix search. Artists are scanned first, so they take result slots before albums, up to
	 * searchResults.length (5). It works on the inputText field and lowercases it in place.
	 */
	void search(String text)
	{
		int nResultItems = 0;
		searchResults = new MusicItem[searchResults.length];
		inputText = inputText.toLowerCase();
	
		for (int i = 0; i < artists.length; i++)
		{
			MusicItem m = artists[i];				
			// Matches only when the name starts with the input; empty input matches nothing.
			if (m.getSearchName().indexOf(inputText) == 0 & inputText.length() > 0 )
			{
				if (nResultItems == searchResults.length)
					break;
				searchResults[nResultItems] = m;
				nResultItems++;
			}
			
			nothingActive();
		}
	
		for (int i = 0; i < nAlbums; i++)
		{
			MusicItem m = albums[i];				
			if (m.getSearchName().indexOf(inputText) == 0 & inputText.length() > 0 )
			{
				// This break leaves only this loop, so once all slots are full nothing more is
				// added.
				if (nResultItems == searchResults.length)
					break;
				searchResults[nResultItems] = m;
				nResultItems++;
			}
			
			//deselect everything
			nothingActive();
		}		
		
		resultsText = "";
		
		for (int i = 0; i < nResultItems; i++)
		{
			MusicItem m = searchResults[i];
			resultsText += m.getName();

			//add asterisk if it is an artist:
			if (m.getType() == MusicItem.ARTIST)
				resultsText += " *";
			
			resultsText += "\n";
		}
		
		if (inputText.length() > 0)
		{
			// With no results, resultsText is empty, so any input counts as no match.
			if (inputText.length() > resultsText.length())
				convertedInputText = inputText + " (no matches found)";	
			else convertedInputText = resultsText.substring(0, inputText.length());			
		}
		else convertedInputText = "";
	}

	void drawInputText()
	{			
		textFont(font, 18);
		fill(150);
		text(resultsText, 400, 200 );
		
		fill(0);
		text(convertedInputText, 400, 200 );
	}
	
	void mousePressed() 
  {
  	Song s = mouseSong();
  	Album a = mouseAlbum();
  	
  	updateActiveItems(a, s);  	
  }
  
  //update who is active (song show as selected) and what set of items will show as related
	void updateActiveItems(Album a, Song s)
	{		       		
    if (a != null)
    {
    	// Clicking the album that is already active changes nothing.
    	if (a != activeAlbum)
    	{
  			makeActive(a);
  			updateActiveSong(s);
    	}
		}
    
    //mouse wasn't over an album and the song wasn't null => update which song is active	  
    else if (s != null)
    {
    	updateActiveSong(s);
    }
    
    else nothingActive();    
	}
		       	  
	void updateActiveSong(Song s)
	{
  	if (s != activeSong)
  	{
  		activeSong = s;
  		relatedItems.setCriteria(s);
  	}		 	
	}
		
	void nothingActive()
	{
		activeSong = null;
		activeAlbum = null;
		
		activeItems.clearCriteria();  	
  	relatedItems.clearCriteria();  	
  	
  	squareSize = smallSquareSize;	
	}
	
	void makeActive(Album a)
	{				
		activeAlbum = a;
		// Active items are all albums by the active album's artist.
		activeItems.setCriteria(activeAlbum.getParent());
		
		relatedItems.setCriteria(activeAlbum.getSongs());
		
		squareSize = largeSquareSize;
	}
	
	//display the names of whatever the mouse is over at this time
	void mouseMoved()
	{
		//update hover items depending upon what song or album object the mouse is over
		hoverAlbum = mouseAlbum();
		hoverSong = mouseSong();
		
		//if over an active or related album, show the hoverItems related to it
		if (  relatedItems.contains(hoverAlbum)  |  activeItems.contains(hoverAlbum)  )
		{
			hoverItems.setCriteria(hoverAlbum);
		}
		//...otherwise, deal with if the mouse is hovering over a related song
		if (hoverSong != null)		
			hoverItems.setCriteria(hoverSong);
		
		//nothing to draw!
		if (hoverSong == null  &&  hoverAlbum == null)
		{
			//clear the list of hoverItems
			hoverItems.clearCriteria();
		}
	}
	
	void drawHoverText()
	{
		if (hoverSong != null)
		{
			textMode(1);
			fill(50);
			textFont(font, 14);
			
			// Only counts above 1 get the plural s, so 0 reads as "0 sample".
			String t = hoverSong.getName() + "\n" + hoverSong.sampleCount + " sample";
			if (hoverSong.sampleCount > 1)
				t += "s";			
			
			text(t, hoverSong.x + 15, hoverSong.y + hoverSong.height/2 + 5);	
		}	

		if (hoverAlbum != null)
		{
			textMode(1);
			fill(50);
			textFont(font, 14);
			
			String t = hoverAlbum.getParent().getName() + " / " + hoverAlbum.getName()  + "\n"+  hoverAlbum.sampleCount + " sample";
			if (hoverAlbum.sampleCount > 1)
				t += "s";				

			text(t, hoverAlbum.x + 15, hoverAlbum.y - 5);
		}
	}
		
	//return the first album under the mouse, other than the active one,
	//that is active or related
	Album mouseAlbum()
	{			
		Album a = null;						
		for (int i = 0; i < nAlbums; i++)
		{
			a = albums[i];			
			if (a != activeAlbum & a.contains(mouseX, mouseY, 2) )
			{
				//only active or related albums count
				if (activeItems.contains(a)  |  relatedItems.contains(a) )
				{
					return a;
				}
			}
		}
	
		return null;
	}
	
	//return the active album's song under the mouse, unless it is already the active song
	Song mouseSong()
	{
		if (activeAlbum != null)
		{
			for (int i = 0; i < activeAlbum.getNChildren(); i++)
			{				
				Song s = (Song) activeAlbum.getChild(i);						
				if (s.contains(mouseX, mouseY, 1)  & s != activeSong)
				{	
					return s;		
				}
			}
						
			return null;
		}
		else return null;	
	}
	
	void drawStuff()
	{		
		image(bgImage, 0, 0, width, height);
				
		Album a;
		
		float ypos, xpos;
		
		drawText(activeAlbum);
		
	  float originX, originY;
		originX = mouseX;
		originY = mouseY;
		
		//if there is a song active, origin is the song... 
		if (activeSong != null)
		{
			// Song bars are drawn in corner mode, so their centre is x plus half the width; albums
			// are drawn centred and need no offset.
			originX = activeSong.x + activeSong.width/2;
			originY = activeSong.y + activeSong.height/2;
		}			
		//...else, the origin is the active album
		else if (activeAlbum != null)
		{
			originX = activeAlbum.x;
			originY = activeAlbum.y;
		} 
	
		// Reset every frame, because the song bars below switch to corner mode.
		rectMode(3); //center
		
		//loop through all albums and draw the square
		for (int i = 0; i < nAlbums; i++)
		{
			a = albums[i];
			fill(150);
			
			MusicItem artist = null;
			if (activeAlbum != null)
				artist = activeAlbum.getParent();
			
			if (a.getParent() == artist)		
			{
				stroke(220);				
				//colour by genre only when no album is active
				if (activeAlbum == null)
					setFill(a.getGenreName());
	
				rect(a.x, a.y, squareSize, squareSize);
				a.width = squareSize;
				a.height = squareSize;				
			}
			
			else if (relatedItems.contains(a))
			{
				//draw lines
				if (activeAlbum != null)
				{
					stroke(0, 0, 0, 20);
					//drawing all lines
					if (relatedItems.contains(a))
						line(a.x, a.y, originX, originY);
				}
				
				//draw related squares
				stroke(220);			
					setFill(a.getGenreName());
					rect(a.x, a.y, squareSize, squareSize);
			}
				
		}

//draw the active square on top of everything
		if (activeAlbum != null)
		{			
			setFill(activeAlbum.getGenreName());
			rect(activeAlbum.x, activeAlbum.y, hugeSquareSize, hugeSquareSize);
		}
		
//Draw the active album's samples
		if (activeAlbum != null)
		{
			ypos = activeAlbum.y;
			xpos = activeAlbum.x + 8;
			
			noStroke();

			for (int i = 0; i < activeAlbum.getNChildren(); i++)
			{
				MusicItem s = activeAlbum.getChild(i);
				// Bar height is sample count + 3, with 3 pixels between bars. Counts 2 and 0 give
				// heights 5 and 3, and the second bar starts 8 below the first.
				float size = s.getSampleCount() + 3;
				
				rectMode(0); //corner
				
				// Song bounds are stored while drawing, so mouseSong hit-tests against the layout
				// from the last frame.
				s.x = xpos;
				s.y = ypos;
				s.width = 5;
				s.height = size;
				
				rect(xpos, ypos, 5, size);
				
				//advance ypos for next song
				ypos += size + 3;
			}
		}
					
		if (activeAlbum == null)
		{
			fill(190);
			textFont(font, 24);
						
			text("Sampling Albums", 400, 130);
			
			text("Sampled Albums", 125, 347);
			
		}				
		
		drawHoverText();
	}
	
	//only shows samples from the albums below this that relate to this
	void drawText(Album a) 
	{
		String t = "";
		textMode(1);
		fill(100);
		textFont(font, 18);
	
		if (a != null)
		{
			t += a.getParent().getName() + " / " + a.getName();			
			t +=  "\n";
		
			text(t, 20, 70);
			
			t = "";
			textFont(font, 16);
			int count = 0;
			
			int MAX = 20;
			
			boolean firstSongItem = true;
			for (int i = 0; i < a.getNChildren(); i++)
			{		
				MusicItem child = a.getChild(i);
				firstSongItem = true;
				for (int j = 0; j < child.getNChildren(); j++)
				{
					MusicItem r = child.getChild(j);
					if (relevantToHover(r)  &&  isActive(child))
					{					
						if (count < MAX)
						{	
							//add song name
							if (firstSongItem)
							{
								t += child.getName() + "\n";
								firstSongItem = false;
								// Each song heading uses up one of the 20 lines, so headings
								// shrink the room left for samples.
								MAX--;
							}
							
							t +=  "    " + (count + 1) + ". " + r.getItem().getParent().getParent().getName()
										+ " : " + r.getName() + "\n";
						}						
						// Counts every match, even those past MAX, so the leftover can be reported
						// below.
						count++;						
					}											
				}				
			}
	
			if (count >= MAX)
			{
				t += "\n and " + (count - MAX) + " more...";
			}
			
			fill(120);
			text(t, 20, 90);

 		}
	}
		
	boolean relevantToHover(MusicItem m)
	{
		if (hoverItems.contains(m.getItem()))
			return true;
		else return false;
	}
	
	boolean isActive(MusicItem m)
	{
		if (activeSong == null)
		{
			if (m.getParent() == activeAlbum)
				return true;
		}
		//else if a song is active, return true only if m is the active song
		else if (m == activeSong)
			return true;
		
		return false;
	}
		
	void setFill(String genre)
	{
		if (genre.equals("soul/funk/r&b"))
			fill(83, 195, 101);
		else if (genre.equals("jazz"))
			fill(114, 132, 208);
		else if (genre.equals("rock/pop"))
			fill(212, 49, 49);
		else if (genre.equals("other"))
			fill(231, 150, 72);
		//any other genre
		else fill(194, 88, 207);	
	}	

	//lays out the background, including the legend text and years on the cartesian system
	//needs to know the max and min year, and calculate the x values it needs to draw
	//at (given the border 'constraints')
	void drawBackground()
	{		
		//draw legend
		image(legend, 865, 339);
	
		textFont(font, 14);
		
		textMode(2);
		fill(100);
	
		//draw years
		for (int i = minYear; i <= maxYear; i++)
		{
			// Labels every multiple of 5, plus both ends. For 1963 to 2004 that is 1963, 1965,
			// ..., 2000, 2004, drawn at both top and bottom.
			if (i%5 == 0  || i == minYear || i == maxYear)
			{		
				float x = scaleYear(i, BORDER);
				text(i, x, height-15 );		
				line(x, height-28, x, height-32 );		
				text(i, x, 22);	
				line(x, 24, x, 28);
			}	
		}
	
		textMode(1);
		
		//draw squares
		Album a;
		
		noStroke();
		fill(0);
	
		//loop through each album and draw a tiny square
		for (int i = 0; i < nAlbums; i++)
		{		
			a = albums[i];
			rect(a.x, a.y, tinySquareSize, tinySquareSize);
		}	
	}
	
	void calculatePoints()
	{
		Album a;
	
		for (int i = 0; i < nAlbums; i++)
		{			
			a = albums[i];
			
			a.width = squareSize;
			a.height = squareSize;
			
			a.x = scaleYear(a.getYearInt(), BORDER);
			
			if (!a.getGenreName().equals("sampler"))
			{
				a.y = (float)(this.height-40 - 70*Math.log(1 + .1*a.sampleCount));
			}
			else 
			{
				a.y = (float)(40 + 70*Math.log(1 + .1*a.sampleCount));
			}
		}		
	}

	float scaleYear(int albumYear, int border)
	{
		// If minYear equals maxYear, range is 0, and the float division gives NaN or infinity
		// instead of throwing.
		float range = maxYear - minYear;
	
		// Example with width 1000 and border 100: minYear maps to 100-50 = 50 and maxYear maps to
		// 900-50 = 850.
		float xnew = ((albumYear-minYear)/range)*(width-2*border) + border;
		return xnew-50;	
	}
}
