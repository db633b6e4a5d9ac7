import javax.microedition.lcdui.Graphics;

//
// Base class for the application states.
//
public class GameState
{
	// image path table (unused here)
	static
	{
		// This table is local to the initializer and is discarded once class loading finishes.
		String[] imagePaths = new String[] { "/aa.png","/ab.png","/ac.png","/ad.png","/ae.png","/af.png","/ag.png","/ah.png","/ai.png","/aj.png","/ak.png","/al.png","/am.png","/an.png","/ao.png","/ap.png","/aq.png","/ar.png","/as.png","/at.png","/au.png","/av.png","/aw.png","/ax.png","/ay.png","/az.png","/ba.png","/bb.png","/bc.png","/bd.png","/be.png","/bf.png","/bg.png","/bh.png","/bi.png","/bj.png","/bk.png","/bl.png","/bm.png","/bn.png","/bo.png","/bp.png","/bq.png","/br.png","/bs.png","/bt.png","/bu.png","/bv.png","/bw.png","/bx.png","/by.png","/bz.png","/ca.png","/cb.png","/cc.png","/cd.png","/ce.png","/cf.png","/cg.png","/ch.png","/ci.png","/cj.png","/ck.png","/cl.png","/cm.png","/cn.png","/co.png","/cp.png","/cq.png","/cr.png","/cs.png","/ct.png","/cu.png","/cv.png","/cw.png","/cx.png","/cy.png","/cz.png","/da.png","/db.png","/dc.png","/dd.png","/de.png","/df.png"};
	}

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
	
	public void onHide()
	{
	}
	
	public void onRelease()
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
	
	public void onPointerPressed(int x, int y)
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
