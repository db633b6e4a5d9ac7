import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

//
// Starts MainMIDlet in MicroEmulator's headless host and drives its canvas; each test class
// runs in its own JVM (see the pom), so each starts the MIDlet once.
//
public abstract class MidletTest
{
	static GameCanvas canvas;
	
	// what the start showed: the splash first, then the menu after this many ms on the canvas
	static boolean splashFirst;
	static long menuMillis;
	
	@BeforeClass
	public static void startMidlet() throws Exception
	{
		// The 240 by 320 device matches the images frame() paints into.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "MainMIDlet" });
		// There is no timeout: the class hangs here if the canvas never shows.
		while (MainMIDlet.instance == null || !(Display.getDisplay(MainMIDlet.instance).getCurrent() instanceof GameCanvas))
			Thread.sleep(5);
		long start = System.currentTimeMillis();
		canvas = (GameCanvas) Display.getDisplay(MainMIDlet.instance).getCurrent();
		// This is read as soon as the canvas appears, before the splash can give way.
		splashFirst = Display2.currentState == SplashScreen.screenId;
		waitFor(MenuScene.sceneId);
		menuMillis = System.currentTimeMillis() - start;
	}
	
	//
	// Wait up to 5 s for a state to become current, then for the switch (which sets the state
	// up under Display2's lock) to end
	//
	static void waitFor(int state) throws Exception
	{
		// This waits 500 times 10 ms. A timeout is not reported here; the caller's assert catches
		// it.
		for (int i = 0; i < 500 && Display2.currentState != state; i++)
			Thread.sleep(10);
		// The empty block only waits until the holder of the lock lets go.
		synchronized (field(Display2.class, "lock"))
		{
		}
	}
	
	static void key(int keyCode)
	{
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}
	
	static void tap(int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}
	
	//
	// Menu item 0: loading, then the game scene
	//
	static void play() throws Exception
	{
		MenuScene.enter();
		key(-5);
		waitFor(GameScene.sceneId);
	}
	
	//
	// Paint one frame as the canvas does; the game scene steps its model on each
	//
	static Image frame()
	{
		Image image = Image.createImage(240, 320);
		// This is called on the test thread, alongside the canvas's own frame loop.
		canvas.paint(image.getGraphics());
		return image;
	}
	
	static int rgb(Image image, int x, int y)
	{
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// Alpha is masked off so colours compare as 0xRRGGBB.
		return pixel[0] & 0xffffff;
	}
	
	static Object field(Object owner, String name) throws Exception
	{
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// A Class owner means a static field, read with a null instance.
		return field.get(owner instanceof Class ? null : owner);
	}
	
	static GameState current() throws Exception
	{
		return ((GameState[]) field(Display2.class, "states"))[Display2.currentState];
	}
}
