/*
 * Shows a vertical list of three image buttons with a title above and a system image in the
 * bottom-right corner. onShow lays out the list once the images are loaded, and paint draws each
 * button from a two-state image. A pointer activates an item only when it is pressed and released
 * on the same item; keys 5 and 7 activate the selection directly.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScene extends GameState
{
	public void init()
	{
		// enter() shows this id, so init must run first.
		sceneId = Display2.currentState;
	}
	
	public void onTick()
	{
	}
	
	public void onLoad()
	{
		// Layout is computed on load and again on each show.
		onShow();
	}

	public void onUnload()
	{
	}
	
	public static void enter()
	{
		Display2.showScreen(sceneId);
	}
	
	public void onShow()
	{
		// Until the images are loaded, listTop and gap keep their previous values, which start at
		// 0.
		if(GameController.images == null)
			return;
		
		if(GameController.images[IMAGE_MENU_BUTTON] == null)
			return;
	
		// Each button image holds two states stacked vertically, so one item is half its height.
		int h = GameController.images[IMAGE_MENU_BUTTON].getHeight() / 2;

		// The gap scales with screen height at 13 per 320, so a 480-high screen gets 19.
		gap = height * 13 / 320;
			
		int summaryHeight = h * itemCount + gap * (itemCount - 1);
		
		// Height 320, h 40 and gap 13 give a list 146 high and a listTop of 87.
		listTop = (height - summaryHeight) / 2;
		
		// The system image reserves a band 80/105 of its height. The list is lifted above that
		// band; if the 42-pixel title space then no longer fits, it is centered between that space
		// and the band, and as a last resort it is centered on screen.
		int systemListTop = height - GameController.images[IMAGE_BUTTON_SYSTEM].getHeight() * 80 / 105;

		if(listTop + summaryHeight > systemListTop)
			listTop = systemListTop - summaryHeight;

		if(listTop - INTER_UI_SPACE < 0)
			listTop = (systemListTop - summaryHeight - INTER_UI_SPACE) / 2 + INTER_UI_SPACE;
		
		if(listTop < 0)
			listTop = (height - summaryHeight) / 2;
	}

	public void onPointerPressed()
	{
		int h = GameController.images[IMAGE_MENU_BUTTON].getHeight() / 2;
		int y = listTop;
		
		for(int i = 0; i < itemCount; i++)
		{
			// A hit needs the pointer in the middle half of the width and within an item's row;
			// the gaps between rows do not count.
			if
			(
				GameController.instance.pointerX >= width / 4 &&
				GameController.instance.pointerX < width * 3 / 4 &&
				GameController.instance.pointerY >= y &&
				GameController.instance.pointerY < y + h
			)
			{
				// Remembers which item the pointer went down on. onPointerReleased activates it
				// only if released over the same item.
				selected = i;
			}
			
			y += h;
			y += gap;
		}
	}

	public void onPointerReleased()
	{
		int h = GameController.images[IMAGE_MENU_BUTTON].getHeight() / 2;
		int y = listTop;
		
		for(int i = 0; i < itemCount; i++)
		{
			if
			(
				GameController.instance.pointerX >= width / 4 &&
				GameController.instance.pointerX < width * 3 / 4 &&
				GameController.instance.pointerY >= y &&
				GameController.instance.pointerY < y + h
			)
			{
				if(selected == i)
				{
					// Action code 5 is the same code onKeyPressed uses to activate the selection.
					Display2.handleAction(5);
				}
			}
			
			y += h;
			y += gap;
		}
	}

	public void paint(Graphics g)
	{
		drawBackground(g);
		
		int iWidth = GameController.images[IMAGE_BUTTON_SYSTEM].getWidth();
		int iHeight = GameController.images[IMAGE_BUTTON_SYSTEM].getHeight();

		g.drawImage(
			GameController.images[IMAGE_BUTTON_SYSTEM], 
			width - iWidth, 
			height - iHeight,
			0
		);		
		
		int buttonWidth = GameController.images[IMAGE_MENU_BUTTON].getWidth();
		int buttonHeight = GameController.images[IMAGE_MENU_BUTTON].getHeight() / 2;
		
		int x = (width - buttonWidth) / 2;
		int y = listTop;
		
		for(int i = 0; i < itemCount; i++)
		{
			// Clipping to one cell and shifting the image up by a cell shows the lower state for
			// unselected items and the upper state for the selected one.
			g.setClip(x, y, buttonWidth, buttonHeight);
			
			g.drawImage(
				GameController.images[IMAGE_MENU_BUTTON + i], 
				x,
				y - (selected == i ? 0 : buttonHeight), 
				0
			);		
			
			y += buttonHeight;
			y += gap;
		}
		
		// The title sits TEXT_WIDTH left of the buttons and INTER_UI_SPACE above the list.
		x -= TEXT_WIDTH;
		y = listTop;
		
		y -= INTER_UI_SPACE;
		
		// The last button clip is still set, so the full clip is restored before the title is
		// drawn.
		g.setClip(0, 0, width, height);
		
		g.drawImage(
			GameController.images[IMAGE_TITLE], 
			x, 
			y, 
			0
		);		
	}

	private void activateSelected()
	{
		// Values outside 0..2 do nothing.
		switch(selected)
		{
			case 0:
			{
				ProgressScreen.enter();

				break;
			}

			case 1:
			{
				ControlScreen.applyState();

				break;
			}

			case 2:
			{
				GameCanvas.quit();

				break;
			}
		}
	}
	
	public void onKeyPressed(int keyCode)
	{
		switch(keyCode)
		{
			case 1:
			{
				// itemCount is added before the modulo so that 0 wraps to 2 instead of going
				// negative.
				selected = (selected + itemCount - 1) % itemCount;
					
				break;
			}
			
			case 2:
			{
				selected = (selected + 1) % itemCount;

				break;
			}
			
			case 5:
			case 7:
			{
				activateSelected();
				
				break;
			}
		}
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
	
	/**
	 * Must match the button images starting at IMAGE_MENU_BUTTON and the cases in
	 * activateSelected.
	 */
	public int itemCount = 3;

	public int selected;

	private static final int TEXT_WIDTH = 56;
	
	private int listTop;
	private int gap;
	
	// space above the list taken by the title image
	private static final int INTER_UI_SPACE = 42;
	
	static public final int IMAGE_MENU_BUTTON = 60;
	static public final int IMAGE_BUTTON_SYSTEM = 78;
	static public final int IMAGE_TITLE = 79;
	
	public static int sceneId = -2;
}
