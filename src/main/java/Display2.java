import javax.microedition.lcdui.Graphics;

//
// State manager: holds one instance of each state and forwards calls to the current one.
//
public final class Display2
{
	//
	// id of the current state; each state reads its own id from it in init()
	//
	public static int currentState;
	
	// no bottom panel is drawn
	public static int bottomPanelHeight = 0;
	
	// set by ErrorScreen when it leaves
	public static boolean exitRequested = false;
	
	private static GameState[] states;
	
	// state shown again by back()
	private static int previousState;
	
	// States switch from their own threads while the canvas paints: a switch and a paint
	// hold this lock, so they never interleave.
	private static final Object lock = new Object();
	
	//
	// Create the states; each captures currentState as its id
	//
	public static void init()
	{
		// Each assignment must come before its constructor, since that is when the state takes its
		// id; the array index and the id always match.
		states = new GameState[6];
		currentState = 0;
		states[0] = new SplashScreen();
		currentState = 1;
		states[1] = new MenuScene();
		currentState = 2;
		states[2] = new ProgressScreen();
		currentState = 3;
		states[3] = new ControlScreen();
		currentState = 4;
		states[4] = new GameScene();
		currentState = 5;
		// init leaves currentState at 5, the last id handed out.
		states[5] = new ErrorScreen();
	}
	
	public static void setState(int id)
	{
		// This does not unload, load or lock; showScreen does the full switch.
		currentState = id;
	}
	
	//
	// Lay out, load and set up the current state
	//
	public static void start()
	{
		synchronized (lock)
		{
			// Bounds come first so onLoad and onTick see the full screen size; layout is requested
			// after both.
			GameState state = states[currentState];
			state.x = 0;
			state.y = 0;
			state.width = GameCanvas.screenWidth;
			state.height = GameCanvas.screenHeight;
			state.onLoad();
			state.onTick();
			state.requestLayout();
		}
	}
	
	public static void stop()
	{
		synchronized (lock)
		{
			states[currentState].onUnload();
		}
	}
	
	//
	// Leave the current state for another; full-screen states are not returned to
	//
	public static void showScreen(int id)
	{
		synchronized (lock)
		{
			// Leaving a full-screen state keeps the older previousState, so back() skips
			// full-screen states.
			if (!states[currentState].fullScreen)
				previousState = currentState;
			// stop() and start() take the lock again; Java locks are reentrant, so this thread
			// does not block itself.
			stop();
			setState(id);
			start();
		}
	}
	
	public static void back()
	{
		// previousState is 0 until showScreen leaves a state that is not full-screen.
		showScreen(previousState);
	}
	
	public static void resumeScreen(int id)
	{
		synchronized (lock)
		{
			// This only switches the id and calls onResume: the old state is not unloaded, and the
			// new one is not loaded, laid out or recorded for back().
			setState(id);
			states[id].onResume();
		}
	}
	
	public static void paint(Graphics g)
	{
		synchronized (lock)
		{
			states[currentState].paint(g);
		}
	}
	
	public static void refreshDisplay()
	{
		// Unlike the other calls, this does not take the lock.
		states[currentState].requestPaint();
	}
	
	public static void handleAction(int key)
	{
		synchronized (lock)
		{
			states[currentState].onKeyPressed(key);
		}
	}
	
	public static void handleRelease(int key)
	{
		synchronized (lock)
		{
			states[currentState].onKeyReleased(key);
		}
	}
	
	public static void pointerPressed()
	{
		synchronized (lock)
		{
			states[currentState].onPointerPressed();
		}
	}
	
	public static void pointerReleased()
	{
		synchronized (lock)
		{
			states[currentState].onPointerReleased();
		}
	}
	
	public static void pointerDragged(int dx, int dy)
	{
		synchronized (lock)
		{
			states[currentState].onPointerDragged(dx, dy);
		}
	}
}
