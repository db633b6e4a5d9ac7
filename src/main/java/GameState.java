import javax.microedition.lcdui.Graphics;

//
// Base class for the application states.
//
public class GameState
{
	/**
	 * init() runs from this constructor, before any subclass field initializers, so overrides must
	 * not depend on subclass fields having their declared values.
	 */
	public GameState()
	{
		init();
	}
	
	//
	// Resume state after switching from another state.
	//
	public void onResume()
	{
	}
	
	//
	// Default state init. Called by GameState constructor.
	//
	public void init()
	{
	}
	
	public String toString()
	{
		return "base state class";
	}
	
	
	//
	// Draw state.
	//
	public void paint(Graphics g)
	{
	}
	
	//
	// Give some time to a state for internal update.
	//
	public void onTick()
	{
	}
	
	//
	// Load state data (images, etc.)
	//
	public void onLoad()
	{
	}
	
	//
	// Release state data (images, etc.)
	//
	public void onUnload()
	{
	}
	
	//
	// Return the state id
	//
	public int getId()
	{
		// -1 marks a state with no registered id.
		return -1;
	}
	
	public void onPointerPressed()
	{
	}
	
	public void onPointerReleased()
	{
	}
	
	//
	// Request to repaint the whole screen independently on the internal 
	// state update. Fields, set by this function, are checked in paint() method.
	//
	public final void requestPaint()
	{
		// The flag is only consumed by a state's paint(), which clears it after drawing.
		needsPaint = true;
	}
	
	//
	// Request to re-layout buttons on screen.
	//
	public final void requestLayout()
	{
		// paint() handles the layout flag first and then raises needsPaint, so a layout request
		// always produces a full repaint.
		needsLayout = true;
	}
	
	public void onKeyPressed(int keyCode)
	{		
	}
	
	public void onKeyReleased(int keyCode)
	{		
	}
	
	public void onPointerDragged(int dx, int dy)
	{		
	}

	public int x;
	public int y;
	public int width;
	public int height;
	public boolean isActive;
	public boolean isSelected;
	public boolean fullScreen; // true if the state is not returned to by back()
	
	public boolean needsPaint; // true if next painting must involve the whole screen
	public boolean needsLayout; // true if next painting must re-layout the screen first
	
	/**
	 * Clips to the full state size from the origin, but fills from (x, y), so a nonzero offset
	 * leaves part of the clip unfilled.
	 */
	public final void drawBackground(Graphics g)
	{
		g.setClip(0, 0, width, height);
		g.setColor(0xA302E7);
		g.fillRect(x, y, width, height);
	}
}
