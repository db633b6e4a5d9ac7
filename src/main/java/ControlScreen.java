/*
 * Screen state that draws a framed panel with a header image and a scroll bar, plus two corner
 * buttons, and goes back on keys 6 or 9. onLoad loads its images and derives frame and scroll bar
 * size from the state's width and height, onResume recomputes them, and paint redraws only after a
 * paint request.
 */
import javax.microedition.lcdui.Graphics;

//
// State with a scroll bar area and two bottom buttons.
//
public final class ControlScreen extends GameState
{
	 public static int stateId = -2;
	
	public final void init()
	{
		// init runs from the GameState constructor, so stateId takes Display2.currentState when an
		// instance is built and stays -2 until then.
		stateId = Display2.currentState;
	}
	
	//
	// Draw screen
	//
	public final void paint(Graphics g)
	{
		//
		//	re-layout buttons on screen
		// 
		if ( needsLayout )
		{
			needsLayout = false;				
			requestPaint();
		}		
		
		if ( needsPaint )
		{
			needsPaint = false;
			drawBackground( g );
		
			// The margin equals width * 7 / 240 rounded down; for width 240 frameWidth is 226 and
			// startX is 7, reused as the top margin.
			int startX = ( width - frameWidth ) / 2;
			int startY = startX;
			int imgWidth = GameController.images[ 66 ].getWidth();
			int imgHeight = GameController.images[ 66 ].getHeight();
			//
			// fill button background (with scroll bar)
			BorderDrawer.drawNinePatch(g,  startX, startY, frameWidth, bodyHeight + imgHeight, 63, 0xffffff );
			
			g.setClip(0, 0, width, height);
			g.drawImage(GameController.images[ 66 ], (width - imgWidth) / 2, startY + edgePadding, 0);
			scrollBar.paint( g,  startX + edgePadding, startY + edgePadding + imgHeight);

			int buttonWidth = GameController.images[ 0 ].getWidth();
			int buttonHeight = GameController.images[ 0 ].getHeight();
			//
			// draw bottom right button
			g.setClip(0, 0, width, height);
			g.drawImage( GameController.images[ 0 ], 
					     width - buttonWidth,
					     height - buttonHeight, 
					     0 );

			
			int leftButtonHeight = GameController.images[ 65 ].getHeight();
			//
			// draw bottom left button
			g.drawImage( GameController.images[ 65 ], 
					     0,
					     height - leftButtonHeight, 
					     0 );
		}
	}	
	
	
	//
	// Switch to this state
	//
	public static void applyState()
	{
		Display2.showScreen( stateId );
	}
	
	//
	//	Parameters for button geometry
	//						
	private int bodyHeight;
	private int edgePadding;
	private int frameWidth;
	
	//
	// UI elements
	//
	private ScrollBar scrollBar;
	
	public final void onLoad()
	{
		//
		// load images
		//
		GameController.loadImage( 64 );
		GameController.loadImage( 80 );
		GameController.loadImage( 81 );
		
		GameController.loadImage( 65 );
		GameController.loadImage( 66 );
		GameController.loadImage( 63 );
		GameController.loadImage( 0 );
		
		//
		// define button geometry
		//
		edgePadding = 6;
		
		frameWidth = width - ((width * 7 / 240) * 2);		
		
		// The body takes the height left after the bottom-left button image, a gap of height * 5 /
		// 320 and the header image; for height 320 the gap is 5.
		bodyHeight = height - GameController.images[ 65 ].getHeight() - ( ( height * 5 / 320 ) ) - GameController.images[ 66 ].getHeight();
		
		scrollBar = new ScrollBar( GameController.images[ 64 ], frameWidth - edgePadding * 2, bodyHeight - edgePadding * 2);
	}
	
	public final void onResume()
	{
		// The scroll bar is rebuilt only after onLoad has run, so a new width or height is
		// applied; edgePadding keeps its onLoad value.
		if( scrollBar != null ){
			frameWidth = width - ((width * 7 / 240) * 2);		
			
			bodyHeight = height - GameController.images[ 65 ].getHeight() - ( ( height * 5 / 320 ) ) - GameController.images[ 66 ].getHeight();
			
			scrollBar = new ScrollBar( GameController.images[ 64 ], frameWidth - edgePadding * 2, bodyHeight - edgePadding * 2);
		}
		
		requestLayout();
	}
	
	//
	// Unload images
	//
	public final void onUnload()
	{
		// free images
		GameController.images[ 64 ] = null;
		GameController.images[ 80 ] = null;
		GameController.images[ 81 ] = null;
		
		GameController.images[ 65 ] = null;
		GameController.images[ 66 ] = null;
		GameController.images[ 63 ] = null;
		GameController.images[ 0 ] = null;	
	}
	
	
	public final void onKeyPressed(int keyCode)
	{
		// Every key reaches the scroll bar first, including 6 and 9 before they go back.
		scrollBar.handleKey( keyCode );
		
		switch ( keyCode)
		{
			case 6:
			case 9:
				Display2.back();
				break;
		}	
	}
	
	public final void onPointerPressed()
	{
		scrollBar.onPress();
	}
	
	public final void onPointerDragged(int dx, int dy)
	{
		scrollBar.onDrag( dy );
	}
	
	public final int getId()
	{
		return stateId;
	}
	
	public final String toString()
	{
		return getClass().getName() + " (id = " + stateId + ")";
	}
	
}
