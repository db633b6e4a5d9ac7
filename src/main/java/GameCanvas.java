/*
 * A thread started by start() calls repaint every 50 ms unless paused, and each paint hands its
 * Graphics to GameController.render. Key presses are translated by toKey, offered to
 * GameController.moveCursor and then passed to Display2.handleAction, and releases go to
 * Display2.handleRelease. Pointer events first record the position on GameController.instance and
 * then call its pointer handlers. screenWidth and screenHeight are read by Display2.start to size
 * each state, and quit ends the loop before destroying the MIDlet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

//
// Full-screen canvas: runs the frame loop and turns device keys and pointer events into the
// codes the states use.
//
public final class GameCanvas extends Canvas implements Runnable
{
	public static int screenWidth;
	public static int screenHeight;
	
	public static boolean needsRedraw;
	
	//
	// Cursor moved by GameController.moveCursor, only in cursor mode
	//
	public static boolean cursorMode = false;
	public static int cursorX;
	public static int cursorY;
	
	private static boolean paused = false;
	private static boolean running = false;
	
	public GameCanvas(MainMIDlet midlet, Display display)
	{
		// Full-screen mode is set before getWidth and getHeight are read, so the stored size is
		// that of the full-screen canvas.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		addCommand(MainMIDlet.backCommand);
		addCommand(MainMIDlet.shotCommand);
		setCommandListener(midlet);
	}
	
	//
	// Register the states, start the splash and the frame loop
	//
	public void start()
	{
		new GameController(this);
		running = true;
		new Thread(this).start();
	}
	
	public void run()
	{
		// Each pass sleeps 50 ms, about 20 frames a second; while paused the loop still wakes
		// every 50 ms, so resume takes effect within one pass.
		while (running)
		{
			if (!paused)
				repaint();
			pause(50);
		}
	}
	
	protected void paint(Graphics g)
	{
		// A failing frame is logged and turned into the error screen with the exception's text,
		// and the frame loop keeps running.
		try
		{
			GameController.render(g);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ErrorScreen.showError(ex.toString());
		}
	}
	
	//
	// Device key to state key code: UP 1, DOWN 2, LEFT 3, RIGHT 4, FIRE 5, right soft key 6,
	// left soft key 7, clear 9, digits 10-19
	//
	private int toKey(int keyCode)
	{
		// Digits are checked first: KEY_NUM0 to KEY_NUM9 are 48 to 57, so '2' (50) gives 10 + 50 -
		// 48 = 12.
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
			return 10 + keyCode - KEY_NUM0;
		switch (keyCode)
		{
			// These raw codes are matched before getGameAction, so they never fall through to a
			// game action.
			case -6:
				return 7;
			case -7:
				return 6;
			case -8:
				return 9;
		}
		switch (getGameAction(keyCode))
		{
			case UP:
				return 1;
			case DOWN:
				return 2;
			case LEFT:
				return 3;
			case RIGHT:
				return 4;
			case FIRE:
				return 5;
		}
		// Any other key gives 0, which still reaches moveCursor and the current state.
		return 0;
	}
	
	protected void keyPressed(int keyCode)
	{
		int key = toKey(keyCode);
		try
		{
			// An IOException here is ignored, so the key still reaches the state.
			GameController.moveCursor(key);
		}
		catch (IOException ex)
		{
		}
		Display2.handleAction(key);
	}
	
	protected void keyReleased(int keyCode)
	{
		Display2.handleRelease(toKey(keyCode));
	}
	
	protected void pointerPressed(int x, int y)
	{
		GameController controller = GameController.instance;
		// The press sets both the current point and the anchor, so the first drag's delta is
		// measured from the press.
		controller.pointerX = controller.anchorX = x;
		controller.pointerY = controller.anchorY = y;
		controller.hasSelection = true;
		controller.pointerPressed();
	}
	
	protected void pointerDragged(int x, int y)
	{
		GameController controller = GameController.instance;
		// Deltas are taken from the previous event, not from the anchor: a press at y 200 followed
		// by drags to 190 and 180 gives dy -10 each time.
		int dx = x - controller.pointerX;
		int dy = y - controller.pointerY;
		controller.pointerX = x;
		controller.pointerY = y;
		controller.pointerDragged(dx, dy);
	}
	
	protected void pointerReleased(int x, int y)
	{
		GameController controller = GameController.instance;
		controller.pointerX = x;
		controller.pointerY = y;
		controller.hasSelection = false;
		GameController.pointerDown = false;
		controller.pointerReleased();
	}
	
	/**
	 * Only the repaint calls stop; the thread keeps running and sleeping.
	 */
	public static void pause()
	{
		paused = true;
	}
	
	public static void resume()
	{
		paused = false;
	}
	
	public static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException ex)
		{
		}
	}
	
	public static void quit()
	{
		// running is cleared first so the loop ends at its next check; a failing stopGame is
		// ignored, so notifyDestroyed still runs.
		running = false;
		try
		{
			GameController.stopGame();
		}
		catch (IOException ex)
		{
		}
		MainMIDlet.instance.notifyDestroyed();
	}
	
	public static int randomInt(int min, int max)
	{
		// Both ends are included: randomInt(3, 5) draws nextInt(3), 0 to 2, giving 3 to 5. It
		// needs max >= min, because nextInt rejects a bound of zero or less.
		return min + GameController.random.nextInt(max - min + 1);
	}
	
	public static boolean nextFlag()
	{
		return GameController.random.nextInt(2) == 0;
	}
	
	//
	// true when the device declares the sensor API (JSR 256)
	//
	public static boolean hasSensorApi()
	{
		return System.getProperty("microedition.sensor.version") != null;
	}
}
