import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//
// Controller that handles pointer regions and forwards calls to Display2.
//
public final class GameController
{
	/**
	 * The position in this table is the image index used by loadImage and images[].
	 */
	public static final String[] imagePaths =
	{
                 "/aa.png",
                 "/ab.png",
                 "/ac.png",
                 "/ad.png",
                 "/ae.png",
                 "/af.png",
                 "/ag.png",
                 "/ah.png",
                 "/ai.png",
                 "/aj.png",
                 "/ak.png",
                 "/al.png",
                 "/am.png",
                 "/an.png",
                 "/ao.png",
                 "/ap.png",
                 "/aq.png",
                 "/ar.png",
                 "/as.png",
                 "/at.png",
                 "/au.png",
                 "/av.png",
                 "/aw.png",
                 "/ax.png",
                 "/ay.png",
                 "/az.png",
                 "/ba.png",
                 "/bb.png",
                 "/bc.png",
                 "/bd.png",
                 "/be.png",
                 "/bf.png",
                 "/bg.png",
                 "/bh.png",
                 "/bi.png",
                 "/bj.png",
                 "/bk.png",
                 "/bl.png",
                 "/bm.png",
                 "/bn.png",
                 "/bo.png",
                 "/bp.png",
                 "/bq.png",
                 "/br.png",
                 "/bs.png",
                 "/bt.png",
                 "/bu.png",
                 "/bv.png",
                 "/bw.png",
                 "/bx.png",
                 "/by.png",
                 "/bz.png",
                 "/ca.png",
                 "/cb.png",
                 "/cc.png",
                 "/cd.png",
                 "/ce.png",
                 "/cf.png",
                 "/cg.png",
                 "/ch.png",
                 "/ci.png",
                 "/cj.png",
                 "/ck.png",
                 "/cl.png",
                 "/cm.png",
                 "/cn.png",
                 "/co.png",
                 "/cp.png",
                 "/cq.png",
                 "/cr.png",
                 "/cs.png",
                 "/ct.png",
                 "/cu.png",
                 "/cv.png",
                 "/cw.png",
                 "/cx.png",
                 "/cy.png",
                 "/cz.png",
                 "/da.png",
                 "/db.png",
                 "/dc.png",
                 "/dd.png",
                 "/de.png",
                 "/df.png"
  	};
	//
	// Application images pool
	// 
	public static Image[] images;
	
	
	//
	// true if any pointer button is pressed
	//
	public static boolean pointerDown = false;
	
	//
	// Pointer position
	//
	public int pointerX;
	public int pointerY;

	//
	// anchor point of pointer dragging
	//
	public int anchorX;
	public int anchorY;
		
	public boolean hasSelection;
	public boolean dragCancelled = false;
	
	//
	// Loads one image by index; images smaller than 5x5 are dropped
	//
	public static final void loadImage( int index )
	{
		// The pool is allocated on first use, sized to the path table.
		if ( images == null ) images = new Image[ imagePaths.length ];
		
		try
		{
			{
				//
				//	load image:
				//				
				if ( images[ index ] == null )
				{
					images[ index ] = Image.createImage( imagePaths[ index ] );
					System.out.println("Loaded image #" + index + ": " + imagePaths[ index ]);
					// check if image is empty
					if ( images[ index ].getWidth() < 5 && images[ index ].getHeight() < 5 )
					{
						images[ index ] = null;
						System.out.println("Empty image #" + index);
					}
				}
			}
		}		
		catch ( Throwable ex )
		{
			images[ index ] = null;
			System.out.println( "Error loading image #" + index + ": " + ex );
		}
	}

	public static int[] regions;
	
	public static int regionCount;
	
	public static GameController instance;
	
	public static Random random = new Random();
		
	//
	// Each region takes 6 ints: x, y, width, height, button id, pressed state
	//
	private static int findRegion(int x, int y)
	{
		for (int i = 0; i < regionCount; ++i)
		{
			int px = regions[i * 6],
	  		    py = regions[i * 6 + 1],
	  		    pwidth = regions[i * 6 + 2],
	  		    pheight = regions[i * 6 + 3];
			if (x >= px && y >= py && x < px + pwidth && y < py + pheight) {
				return i;
			}
		}
		return -1;
	}
	
	private void resetRegions()
	{
		// set all to 0 (for drawing)
		for (int i = 0; i < regionCount; ++i)
		{
			regions[i * 6 + 5] = 0;
		}	   	
		refreshDisplay();
	}

 	//
	//  Press pointer at the current point
	//
	public final void pointerPressed()
	{
		pointerDown = true;
		dragCancelled = false;
		
		//
		// Select current region
		// 
		int index;
		if ( ( index = findRegion( pointerX, pointerY ) ) != -1)
		{
			// set region state to "pressed"
			regions[ index * 6 + 5 ] = 1;
			refreshDisplay();
		}
		else
		{	   		
			Display2.pointerPressed();
		}
	}

	//
	// Click on the current point
	//
	public final void pointerReleased()
	{
		//
		// Select current region
		// 
		int index;
		if ( ( index = findRegion( pointerX, pointerY ) ) != -1)
		{
			//
			// Make button click if region has been pressed
			//
			int currentSelection = regions[ index * 6 + 5 ];
			// A release over a region that was not pressed falls through to the tap and panel
			// handling below.
			if (currentSelection == 1)
			{
				int id = regions[ index * 6 + 4 ];
				switch( id )
				{
				case 0:
					Display2.handleAction(3);
					break;					
				case 1:
					Display2.handleAction(1);
					break;	
				case 2:
					Display2.handleAction(4);
					break;
				case 3:
					Display2.handleAction(13);
					break;
				case 4:
					Display2.handleAction(19);
					break;
				case 5:
					Display2.handleAction(2);
					break;
				case 6:
					Display2.handleAction(17);
					break;
				case 7:
					Display2.handleAction(11);
					break;
				default:
					break;
				}
				// Clears every pressed flag and redraws, whether or not a key was handled.
				resetRegions();
				return;
			}
		}
		resetRegions();
		
		// A tap counts only if the pointer stayed within 13 px of the anchor on both axes and the
		// drag was not cancelled.
		if( isNearAnchor() )
		{	   		
   			if( inLeftRegion() )
   			{
   				Display2.handleAction( 7 );
   				return;
   			}
   			if( inRightRegion() )
   			{
   				Display2.handleAction( 6 );
   				return;
   			}
   		}				
   		Display2.pointerReleased();
	}
		
	//
	//  Move pointer to the specified point
	// 
	public final void pointerDragged(int x, int y)
	{
		Display2.pointerDragged(x, y);
		// check if distance to anchor is great enough to cancel dragging
		if ( !isNearAnchor() ) dragCancelled = true;
	}
	
	private boolean inLeftRegion()
	{
		// Bottom corner zones begin 20 px above the bottom panel. Left covers the first third of
		// the width and right covers the last third.
		int bottomY = GameCanvas.screenHeight - Display2.bottomPanelHeight - 20;
		if (pointerX >= 0 && pointerY >= bottomY && pointerX < GameCanvas.screenWidth / 3 && pointerY < GameCanvas.screenHeight)
		{
			return true;
		}
		return false;
	}

	private boolean inRightRegion()
	{
		int bottomY = GameCanvas.screenHeight - Display2.bottomPanelHeight - 20;
		if (pointerX >= GameCanvas.screenWidth * 2 / 3 && pointerY >= bottomY && pointerX < GameCanvas.screenWidth && pointerY < GameCanvas.screenHeight)
		{
			return true;
		}
		return false;
	}

	
	
	//
	// Check if current pointer position has been moved far from anchor position
	//
	public final boolean isNearAnchor()
	{
		if (dragCancelled) return false;
		if (pointerY - anchorY > 13) return false;
		if (pointerY - anchorY < -13) return false;
		if (pointerX - anchorX > 13) return false;
		if (pointerX - anchorX < -13) return false;
		return true;
	}
	
	//
	// Setup stuff: states and initial screen
	//
	public GameController(GameCanvas canvas)
	{
		instance = this;
		
		Display2.init();
		// The initial state is set before start so Display2 starts with a current state.
		Display2.setState(SplashScreen.screenId);
		
		// immediately start the game
		startGame();
	}
	
	//
	// Start new game
	//
	public static void startGame()
	{
		Display2.start();
	}
	
	//
	// Cleanup game data
	//
	
	public static void stopGame() throws IOException
	{
		Display2.stop();
	}
	
	public static void render(Graphics g)
	{
		Display2.paint( g );
	}
	//
	// Switch to specified state
	//
	public static void goToScreen(int screenID) throws IOException
	{
		try
		{			
			Display2.showScreen( screenID );
		}		
		catch (Exception ex ) 
		{
			ex.printStackTrace();
		}
	}
	
	//
	// Resume specified state
	//
	public static void changeScreen(int screenID) throws IOException
	{
		Display2.resumeScreen( screenID );
	}

	public static void moveCursor(int key) throws IOException
	{
		if (GameCanvas.cursorMode)
		{			
			// Each of the paired key codes moves the cursor 15 px in one direction, and only in
			// cursor mode.
			if (key ==  14 || key ==  3)
			{
				GameCanvas.cursorX += 15;
			}
			else if (key ==  16 ||  key == 4)
			{
				GameCanvas.cursorX -= 15;
			}
			else if (key ==  12 || key ==  1)
			{
				GameCanvas.cursorY += 15;
			}
			else if (key ==  18 || key ==  2)
			{
				GameCanvas.cursorY -= 15;
			}
		}
	}

		

	//
	//	Re-draw current state to display
	//	
	private static void refreshDisplay()
	{
		Display2.refreshDisplay();
	}
	
		
	//
	//	Refresh the current state
	//
	public final void update() throws IOException
	{
		refreshDisplay();
	}
}
