/*
 * Runs a scene that draws a centered 240x320 panel from a MenuScreen view, two pictures with
 * overlays shifted by the view's positions, and a caption image that slides in from the left and
 * later slides back out. onTick resets the motion arrays and picks a caption. Each paint steps the
 * view twice, draws the panel, corner image and caption, then advances the motion by one tick and
 * queues the slide-out once the slide-in lands. Key presses write MenuScreen speeds and can send
 * the caption away early. onUnload drops the image slots and the view.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScene extends GameState
{
	public void init()
	{
		// Records the state id that is current at init time; enter() later shows this id, so init
		// must run before enter.
		sceneId = Display2.currentState;
		instance = this;
	}
	
	public void onTick()
	{
		// The panel size is fixed. offsetX and offsetY center it on the canvas and go negative
		// when the canvas is smaller.
		viewWidth = 240; 
		viewHeight = 320; 

		int i = 0;

		// The background size is cached for paint, which centers the image; the background image
		// must already be loaded when onTick runs.
		imageWidth = GameController.images[IMAGE_BACKGROUND].getWidth();
		imageHeight = GameController.images[IMAGE_BACKGROUND].getHeight();
		
		offsetX = (width - viewWidth) / 2;
		offsetY = (height - viewHeight) / 2;
		
		// Fresh arrays reset every motion and the tick counter to zero, so the slide-in start tick
		// counts from this call.
		allocateArrays();
		
		// Draws at most TEXTS_COUNT times and stops early on a caption not used before; if every
		// draw hits a used one, the last draw is kept. Without nextFlag, captions 8 and 9 are
		// redrawn from 0..7, and with no pointer down, 6 and 7 are redrawn from 0..5, so a redraw
		// by the first rule can still be moved by the second.
		do
		{
			textId = GameCanvas.randomInt(0, TEXTS_COUNT - 1);
			
			if(!GameCanvas.nextFlag())
			{
				if(textId >= TEXTS_COUNT - 2)
					textId = GameCanvas.randomInt(0, TEXTS_COUNT - 3);
			}
			
			if(!GameController.pointerDown)
			{
				if(textId >= TEXTS_COUNT - 4 && textId <= TEXTS_COUNT - 3)
					textId = GameCanvas.randomInt(0, TEXTS_COUNT - 5);
			}
		}
		while(++i < TEXTS_COUNT && usedTexts[textId]);
			
		// usedTexts lives as long as the scene object and is not cleared here, so captions do not
		// repeat across onTick calls until the pool runs out.
		usedTexts[textId] = true;
		
		int textImage = IMAGE_TEXT + textId; 
			
		if(GameController.images[textImage] == null)
		{
			GameController.loadImage(textImage);
		}

		int textWidth = GameController.images[textImage].getWidth();
		int textHeight = GameController.images[textImage].getHeight();

		// The caption's top margin scales with its width at 20 per 88 pixels, so an 88-wide
		// caption gets 20. If twice that plus the caption height exceeds the screen, the caption
		// is centered instead: height 320 and caption height 300 give (320-300)/2 = 10.
		minTextY = textWidth * TEXT_Y / TEXT_WIDTH;
		
		if(minTextY * 2 + textHeight > height)
			minTextY = (height - textHeight) / 2;
		
		// Node 0 is the caption. It waits off-screen to the left until tick SLIDE_IN_TICK, then
		// reaches x 0 in about SLIDE_STEPS ticks.
		setTarget(0, -textWidth, minTextY, 0, minTextY, SLIDE_IN_TICK, SLIDE_STEPS);

		currentX[0] = -textWidth; 
	}
	
	public void onLoad()
	{
	}


	public void onUnload()
	{
		unload();

		if(accelerometer != null)
		{
			accelerometer.close();
		}
	}
	
	public void onShow()
	{
		offsetX = (width - viewWidth) / 2;
		offsetY = (height - viewHeight) / 2;
	}
	
	public static void enter()
	{
		Display2.showScreen(sceneId);
	}
	
	public void paint(Graphics g)
	{
		// The base background is drawn before the early returns, so paint still draws something
		// before onTick and after unload.
		drawBackground(g);
		
		if(GameController.images[IMAGE_BACKGROUND] == null) 
			return;
		
		if(view == null)
			return;

		{
			g.drawImage(
				GameController.images[IMAGE_BACKGROUND], 
				(width - imageWidth) / 2, 
				(height - imageHeight) / 2,
				0
			);		

			paintPanel(g, offsetX, offsetY);
			
			// The view is stepped twice per frame. While a selection is held, it is pulled toward
			// the pointer with the axes swapped: the panel row comes from pointerY, and the column
			// counts back from the right edge, so pointerX equal to offsetX gives viewWidth.
			for(int i = 0; i < 2; i++)
			{
				view.step();
				
				if(GameController.instance.hasSelection)
				{
					view.pullToward(
						GameController.instance.pointerY - offsetY, 
						viewWidth - GameController.instance.pointerX + offsetX
					);
				}
				else
				{
					view.applyPull();
				}
			}
			
			if(accelerometer != null)
			{
				view.setSensor(accelerometer.accelX, accelerometer.accelY);
			}		

			int imageWidth = GameController.images[IMAGE_CORNER].getWidth();
			int imageHeight = GameController.images[IMAGE_CORNER].getHeight();
			
			// paintPanel leaves the clip on the panel area, so the full clip is restored before
			// the corner image is drawn at the bottom-right.
			g.setClip(0, 0, width, height);
			g.drawImage(
				GameController.images[IMAGE_CORNER],  
				width - imageWidth,
				height - imageHeight,
				0
			);
		} 
		
		paintText(g);

		// advance runs once per paint, so tick counts frames.
		advance();

		// Once the slide-in reaches x 0, a second move back off to the left starts at tick
		// SLIDE_OUT_TICK.
		if(arrived[0] && targetX[0] == 0)
		{
			int textImage = IMAGE_TEXT + textId;
			
			int textWidth = GameController.images[textImage].getWidth();
			
			// setTarget moves targetX to -textWidth and clears arrived, so this branch fires once
			// per slide-in.
			setTarget(
					0,
					0,
					minTextY,
					-textWidth,
					minTextY,
					SLIDE_OUT_TICK, 
					SLIDE_STEPS
			);
		}
	}

	/**
	 * Draws node 0 at its current position with the full clip; nothing is drawn until the caption
	 * image is loaded.
	 */
	private void paintText(Graphics g)
	{
		if(GameController.images[IMAGE_TEXT + textId] == null) 
			return;
		
		g.setClip(0, 0, width, height);
	
		g.drawImage(
			GameController.images[IMAGE_TEXT + textId], 
			currentX[0],
			currentY[0], 
			0
		);		
	}
	
	/**
	 * For each of the two halves, picks the loaded slot nearest the view's position for that half.
	 * It draws the picture right-aligned 40 pixels in from the panel edge, and the overlay shifted
	 * by the position's offset from the slot, limited to 5 pixels each way.
	 */
	private void paintPanel(Graphics g, int xOffs, int yOffs)
	{
		if(view == null)
			return;
		
		if(view.curX == null)
			return;
		
		for(int i = 0; i < 2; i++)
		{
			int itemId = -1;

			// View positions are fixed-point in ten-thousandths; dividing gives panel pixels.
			int x = view.curX[view.indexes[i]] / 10000;
			int y = view.curY[view.indexes[i]] / 10000;
			// Only slots with both picture and overlay loaded and a squared distance under 2000000
			// qualify.
			int distance = 2000000;

			for(int j = 0; j < 28; j++)
			{
				if(GameController.images[IMAGE_PICTURE + j] == null) 
					continue;

				if(GameController.images[IMAGE_OVERLAY + j] == null) 
					continue;

				int dx = MenuScreen.slotX[i][j] - x;
				int dy = MenuScreen.slotY[i][j] - y;

				if(dx * dx + dy * dy < distance)
				{
					distance = dx * dx + dy * dy;
					itemId = j;
				}
			}
			
			// With no qualifying slot the loop ends, so the second half is skipped as well.
			if(itemId == -1)
				break;
		
			int pX = MenuScreen.slotX[i][itemId];
			int pY = MenuScreen.slotY[i][itemId];

			// The clamp keeps the overlay within 5 pixels of its slot: x 110 with pX 100 becomes
			// 105.
			if(x > pX + 5)
				x = pX + 5;
			
			if(x < pX - 5)
				x = pX - 5;
			
			if(y > pY + 5)
				y = pY + 5;

			if(y < pY - 5)
				y = pY - 5;
			
			// Each half gets its own clip, so both images, drawn from yOffs, show only in their
			// half of the panel.
			if(i == 0)
			{
				g.setClip(
					xOffs - 40, 
					yOffs, 
					viewWidth, 
					viewHeight / 2
				);		
			}
			else
			{
				g.setClip(
						xOffs - 40, 
						yOffs + viewHeight / 2, 
						viewWidth, 
						viewHeight / 2
				);						
			}
			
			g.drawImage(
				GameController.images[IMAGE_PICTURE + itemId], 
				xOffs + viewWidth - GameController.images[IMAGE_PICTURE + itemId].getWidth() - 40, 
				yOffs, 
				0
			);		

			// Axes are swapped as in paint: the y offset moves the overlay left and the x offset
			// moves it down.
			g.drawImage(
				GameController.images[IMAGE_OVERLAY + itemId], 
				xOffs + viewWidth - GameController.images[IMAGE_OVERLAY + itemId].getWidth() - y + pY - 40, 
				yOffs + x - pX, 
				0
			);		
		}					

		g.setClip(xOffs - 40, yOffs, viewWidth, viewHeight);
		
		// Accelerometer readings are printed at the top-left, which needs the full clip in place
		// of the panel clip.
		if(accelerometer != null) 
		{
			g.setClip(0, 0, width, height);
			
			g.setColor(0xe4d9cd);

			g.drawString("x: " + accelerometer.accelX, 0, 0, 0);
			g.drawString("y: " + accelerometer.accelY, 0, 20, 0);
		}
	}
	
	public void onPointerPressed()
	{
		// Searches both halves for the loaded picture slot nearest the pointer, which is mapped
		// into panel coordinates the same way paint maps it for pullToward.
		int distance = 2000000;
		int index = 0;
		
		for(int i = 0; i < 2; i++)
		{
			for(int j = 0; j < 28; j++)
			{
				if(GameController.images[IMAGE_PICTURE + j] == null) 
					continue;

				int dx = MenuScreen.slotX[i][j] - (GameController.instance.pointerY - offsetY);
				int dy = MenuScreen.slotY[i][j] - (viewWidth - GameController.instance.pointerX + offsetX);
				
				if(dx * dx + dy * dy < distance)
				{
					distance = dx * dx + dy * dy;
					index = j;
				}
			}
		}
	}
	
	public void onPointerDragged(int dx, int dy)
	{
	}

	/**
	 * Codes 1/12 and 2/18 set MenuScreen.speedX to -9000 and 9000; codes 3/14 and 4/16 set speedY
	 * to 20000 and -9000; onKeyReleased restores the resting speeds.
	 */
	public void onKeyPressed(int keyCode)
	{
		if((keyCode == 1) || (keyCode == 12))
		{
			MenuScreen.speedX = -9000;
		}
		else if((keyCode == 2) || (keyCode == 18))
		{
			MenuScreen.speedX = 9000;
		}
		else if((keyCode == 3) || (keyCode == 14))
		{
			MenuScreen.speedY = 20000;
		}
		else if((keyCode == 4) || (keyCode == 16))
		{
			MenuScreen.speedY = -9000;
		}
		else if(keyCode == 5)
		{
			// Code 5 sends the caption off to the left from where it stands, only once its x is
			// above -10. Start tick 0 is already past, so the move begins on the next advance.
			if(currentX[0] > -10)
			{
				int textWidth = GameController.images[IMAGE_TEXT + textId].getWidth();
				
				setTarget(
						0,
						currentX[0],
						minTextY,
						-textWidth,
						minTextY,
						0,
						SLIDE_STEPS
				);
			}
		}
		else if((keyCode == 6) || (keyCode == 9))
		{
			Display2.back();
		}
	}

	public void onKeyReleased(int keyCode)
	{
		// Releasing any of these keys sets speedX to 0 and speedY to 10000, whichever key it was.
		if
		(
			(keyCode == 1) || (keyCode == 2) || 
			(keyCode == 3) || (keyCode == 4) || 

			(keyCode == 12) || (keyCode == 14) || 
			(keyCode == 16) || (keyCode == 18)
		)
		{
			MenuScreen.speedX = 0;
			MenuScreen.speedY = 10000;
		}
	}

	/**
	 * Nulls every image slot this scene uses, releases the view, requests collection and pauses
	 * 100 ms; view must be non-null here.
	 */
	private void unload()
	{
		for(int i = 0; i < 28; i++)
		{
			GameController.images[IMAGE_PICTURE + i] = null;
			GameController.images[IMAGE_OVERLAY + i] = null;
		}

		for(int i = 0; i < TEXTS_COUNT; i++)
		{
			GameController.images[IMAGE_TEXT + i] = null;
		}
		
		GameController.images[IMAGE_BACKGROUND] = null;
		GameController.images[IMAGE_CORNER] = null;

		view.release();
		
		view = null;
		
		System.gc();
		GameCanvas.pause(100);
	}
	
	public int getId()
	{
		return sceneId;
	}
	
	public String toString()
	{
		return (
			getClass().getName() +
			" (id = " + sceneId + ")"
		);
	}
	
	// current x-coordinates
	public int currentX[];

	// current y-coordinates
	public int currentY[];

	// x-coordinates of end position
	public int targetX[]; 
	
	// y-coordinates of  end position
	public int targetY[];

	/**
	 * Total displacement from source to target, set by setTarget; advance divides it by steps to
	 * get the per-tick move.
	 */
	public int deltaX[];

	public int deltaY[];
	
	// tick at which the movement starts
	public int startTick[]; 
	
	// number of steps for the movement
	public int steps[]; 

	/**
	 * True once the node sits on its target; setTarget recomputes it and advance sets it.
	 */
	public boolean arrived[];
	
	// fixed-point x-coordinates of NODE_COUNT items
	private int fixedX[];
	
	// fixed-point y-coordinates of NODE_COUNT items
	private int fixedY[];
	
	// count ticks
	public int tick = 0;
	
	// identifier for the game scene
	public static int sceneId = -2;

	public static GameScene instance;
	
	/**
	 * Supplies fixed-point positions and indexes for paintPanel; unload releases and nulls it,
	 * after which paint draws only the base background.
	 */
	public MenuScreen view;

	/**
	 * This class never assigns it. When it is non-null, paint feeds its readings to the view and
	 * paintPanel prints them.
	 */
	public Accelerometer accelerometer;
	
	/**
	 * Starts a move for node pIndex: the node jumps to the source, and the target, start tick and
	 * step count are stored. The fixed-point position is seeded in thousandths, so advance's
	 * whole-pixel steps keep currentX exact.
	 */
	private void setTarget
	(
		int pIndex, 
		
		int source_x,
		int source_y,
		
		int target_x,
		int target_y,
		
		int startTick,
		int steps
	)
	{
		currentX[pIndex] = source_x; 
		currentY[pIndex] = source_y; 

		targetX[pIndex] = target_x; 
		targetY[pIndex] = target_y;
		
		this.startTick[pIndex] = startTick;
		this.steps[pIndex] = steps;

		arrived[pIndex] = currentX[pIndex] == targetX[pIndex] && currentY[pIndex] == targetY[pIndex];
		
		deltaX[pIndex] = target_x - source_x;
		deltaY[pIndex] = target_y - source_y;

		fixedX[pIndex] = currentX[pIndex] * 1000;
		fixedY[pIndex] = currentY[pIndex] * 1000;
	}
	
	/**
	 * Moves each started node by one rounded step per call, then counts the tick. Because steps
	 * are whole pixels, a move can overshoot; a step crossing the target on either axis snaps both
	 * axes onto it. Sliding from 0 to -88 in 6 steps moves -15 per tick and snaps from -90 to -88.
	 */
	private void advance()
	{
		int fixedNewX;
		int fixedNewY;

		int oldX;
		int oldY;

		for(int i = 0; i < NODE_COUNT; i++)
		{
			if(currentX[i] == targetX[i] && currentY[i] == targetY[i])
			{
				arrived[i] = true;

				continue;
			}

			// A node waits until the tick counter reaches its start tick. Zero steps would
			// divide by zero below, so such nodes never move.
			if(startTick[i] > tick || steps[i] == 0)
				continue;

			// update: x
			{
				// Per-tick step in thousandths, rounded to a whole pixel. For example, deltaX 88
				// and 6 steps give 14666, which rounds to 15000, so 15 pixels per tick.
				fixedNewX = (1000 * deltaX[i]) / steps[i]; 
				
				if(fixedNewX > 0)
					fixedNewX = (fixedNewX + 500) / 1000 * 1000;
				
				if(fixedNewX < 0)
					fixedNewX = (fixedNewX - 500) / 1000 * 1000;
				
				// A step that rounds to zero is forced to one pixel so a short move with many
				// steps still finishes.
				if(fixedNewX == 0 && deltaX[i] > 0)
					fixedNewX = 1000;

				if(fixedNewX == 0 && deltaX[i] < 0)
					fixedNewX = -1000;
				
				// An axis already on its target stops while the other keeps moving.
				if(currentX[i] == targetX[i])
					fixedNewX = 0;
			}

			// update: y
			{
				fixedNewY = (1000 * deltaY[i]) / steps[i]; 
				
				if(fixedNewY > 0)
					fixedNewY = (fixedNewY + 500) / 1000 * 1000;
				
				if(fixedNewY < 0)
					fixedNewY = (fixedNewY - 500) / 1000 * 1000;

				if(fixedNewY == 0 && deltaY[i] > 0)
					fixedNewY = 1000;

				if(fixedNewY == 0 && deltaY[i] < 0)
					fixedNewY = -1000;
				
				if(currentY[i] == targetY[i])
					fixedNewY = 0;
			}

			oldX = currentX[i];
			oldY = currentY[i];

			// update coordinates
			{
				fixedX[i] += fixedNewX;
				fixedY[i] += fixedNewY;
				
				currentX[i] = fixedX[i] / 1000; 
				currentY[i] = fixedY[i] / 1000; 
			}
			
			if
			(
				(oldX > targetX[i] && currentX[i] < targetX[i]) || 
				(oldX < targetX[i] && currentX[i] > targetX[i]) ||

				(oldY > targetY[i] && currentY[i] < targetY[i]) || 
				(oldY < targetY[i] && currentY[i] > targetY[i])
			)
			{
				currentX[i] = targetX[i]; 
				currentY[i] = targetY[i]; 
				
				arrived[i] = true;
			} 
		}
		
		tick++;
	}

	
	/**
	 * The arrays are recreated on each onTick, which drops any running motion.
	 */
	private void allocateArrays()
	{
		currentX = new int[NODE_COUNT];
		currentY = new int[NODE_COUNT];
		
		targetX = new int[NODE_COUNT]; 
		targetY = new int[NODE_COUNT];
		
		deltaX = new int[NODE_COUNT]; 
		deltaY = new int[NODE_COUNT];
		
		startTick = new int[NODE_COUNT]; 
		steps = new int[NODE_COUNT];

		arrived = new boolean[NODE_COUNT];
		
		fixedX = new int[NODE_COUNT];
		fixedY = new int[NODE_COUNT];
		
		tick = 0;
	}

	/**
	 * TEXT_WIDTH and TEXT_Y set the ratio for the caption's top margin.
	 */
	private static final int TEXT_WIDTH = 88;
	
	private static final int TEXT_Y = 20;
	
	/**
	 * Start ticks are absolute counts from onTick, so if the slide-in lands after tick 160, the
	 * slide-out begins at once.
	 */
	private static final int SLIDE_IN_TICK = 50;
	private static final int SLIDE_OUT_TICK = 160; 
	private static final int SLIDE_STEPS = 6;

	private static final int TEXTS_COUNT = 10;

	private int viewWidth;
	private int viewHeight;
	
	/**
	 * Image slot indexes: overlays use 3..30 and pictures 31..58 for the 28 slots, and captions
	 * use 67..76.
	 */
	static public final int IMAGE_OVERLAY = 3;
	static public final int IMAGE_CORNER = 1;
	static public final int IMAGE_PICTURE = 31;
	static public final int IMAGE_TEXT = 67;
	static public final int IMAGE_BACKGROUND = 2;
	
	private int textId = 0;
	
	private static final int NODE_COUNT = 32;

	private boolean []usedTexts = new boolean[TEXTS_COUNT]; 

	private int offsetX;
	private int offsetY;

	/**
	 * The caption row shared by the slide-in, the slide-out and the code 5 dismissal.
	 */
	private int minTextY;

	private int imageHeight;

	private int imageWidth;

}
