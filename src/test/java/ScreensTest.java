import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

//
// Splash, menu, help and error screens, the MIDlet's commands and GameController's calls.
// Device keys: UP -1, DOWN -2, FIRE -5, left soft key -6, right soft key -7, clear -8.
//
public class ScreensTest extends MidletTest
{
	// menu items with the placeholder art: 40 px high, 13 px apart, the first at y 87
	static int itemY(int item)
	{
		// Item 0's centre is 87 + 40 / 2 = 107, and each item adds 40 + 13 = 53 px, so item 2 is
		// at 213.
		return 107 + 53 * item;
	}
	
	@Before
	public void onMenu() throws Exception
	{
		// All of this class's tests share one MIDlet, so each starts on the menu at item 0.
		if (Display2.currentState != MenuScene.sceneId)
			MenuScene.enter();
		((MenuScene) current()).selected = 0;
	}
	
	@Test
	public void startShowsSplashThenMenu()
	{
		assertTrue(splashFirst);
		assertTrue("menu after " + menuMillis + " ms", menuMillis < 2500);
	}
	
	@Test
	public void menuKeysMoveWrapAndActivate() throws Exception
	{
		MenuScene menu = (MenuScene) current();
		// UP from item 0 wraps to item 2 and DOWN wraps back; DOWN then FIRE opens item 1, help.
		key(-1);
		assertEquals(2, menu.selected);
		key(-2);
		assertEquals(0, menu.selected);
		key(-2);
		key(-5);
		assertEquals(ControlScreen.stateId, Display2.currentState);
		key(-7);
		assertEquals(MenuScene.sceneId, Display2.currentState);
		// On the menu, the left soft key opens help as well.
		key(-6);
		assertEquals(ControlScreen.stateId, Display2.currentState);
	}
	
	@Test
	public void menuTapActivatesOnlyTheItemPressed() throws Exception
	{
		// The press is on item 1 but the release is on item 2, so nothing opens.
		canvas.pointerPressed(120, itemY(1));
		canvas.pointerReleased(120, itemY(2));
		assertEquals(MenuScene.sceneId, Display2.currentState);
		tap(120, itemY(1));
		assertEquals(ControlScreen.stateId, Display2.currentState);
	}
	
	@Test
	public void helpScrollsWithKeysAndDrags() throws Exception
	{
		GameController.goToScreen(ControlScreen.stateId);
		Object bar = field(current(), "scrollBar");
		// UP at the top stays at 0; each DOWN scrolls 10 px.
		key(-1);
		assertEquals(0, field(bar, "offset"));
		key(-2);
		assertEquals(10, field(bar, "offset"));
		for (int i = 0; i < 100; i++)
			key(-2);
		// 100 DOWNs clamp at the content height less the bar's height.
		int end = ((Integer) field(bar, "contentHeight")).intValue() - ((ScrollBar) bar).height;
		assertEquals(end, field(bar, "offset"));
		
		for (int i = 0; i < 100; i++)
			key(-1);
		assertEquals(0, field(bar, "offset"));
		
		// dragging the content up 50 px scrolls it, less the 13 px taken as a tap
		canvas.pointerPressed(100, 200);
		for (int y = 190; y >= 150; y -= 10)
			canvas.pointerDragged(100, y);
		canvas.pointerReleased(100, 150);
		assertEquals(40, field(bar, "offset"));
		
		// dragging beside the bar moves the thumb down, so the content goes the other way
		canvas.pointerPressed(((ScrollBar) bar).x + ((ScrollBar) bar).width - 10, 100);
		canvas.pointerDragged(((ScrollBar) bar).x + ((ScrollBar) bar).width - 10, 140);
		canvas.pointerReleased(((ScrollBar) bar).x + ((ScrollBar) bar).width - 10, 140);
		assertTrue(((Integer) field(bar, "offset")).intValue() > 40);
		
		// content that just fits the view has no bar: a drag beside where it would be leaves it be
		java.lang.reflect.Field scrollBar = ControlScreen.class.getDeclaredField("scrollBar");
		scrollBar.setAccessible(true);
		// The content is exactly as high as the bar, so nothing can scroll.
		ScrollBar fits = new ScrollBar(GameController.images[64], ((ScrollBar) bar).width, GameController.images[64].getHeight());
		scrollBar.set(current(), fits);
		canvas.pointerPressed(((ScrollBar) bar).x + fits.width - 10, 100);
		canvas.pointerDragged(((ScrollBar) bar).x + fits.width - 10, 140);
		canvas.pointerReleased(((ScrollBar) bar).x + fits.width - 10, 140);
		assertEquals(0, field(fits, "offset"));
	}
	
	@Test
	public void helpReturnsToMenu() throws Exception
	{
		int[] ways = { -7, -8, 0 };
		for (int i = 0; i < ways.length; i++)
		{
			GameController.goToScreen(ControlScreen.stateId);
			if (ways[i] != 0)
				key(ways[i]);
			else
				tap(235, 315);
			assertEquals(MenuScene.sceneId, Display2.currentState);
		}
	}
	
	@Test
	public void failingFrameShowsErrorScreen() throws Exception
	{
		// Removing image 78 makes the next frame throw; the image is restored at once so later
		// frames paint.
		javax.microedition.lcdui.Image systemButton = GameController.images[78];
		GameController.images[78] = null;
		waitFor(ErrorScreen.screenId);
		GameController.images[78] = systemButton;
		assertEquals(ErrorScreen.screenId, Display2.currentState);
		assertTrue(ErrorScreen.error, ErrorScreen.error.indexOf("NullPointerException") >= 0);
		
		// the screen draws only when asked: hold the frame loop and paint it once
		GameCanvas.pause();
		Thread.sleep(100);
		current().requestPaint();
		javax.microedition.lcdui.Image shown = frame();
		GameCanvas.resume();
		boolean text = false;
		for (int x = 0; x < 60; x++)
			text |= rgb(shown, x, 8) == 0xffffff;
		// There must be white text somewhere in the first 60 px of row 8, and the expected
		// background colour at x 200.
		assertTrue("no message drawn", text && rgb(shown, 200, 8) == 0xa302e7);
		// The right soft key leaves the error screen for the menu and sets exitRequested.
		key(-7);
		assertEquals(MenuScene.sceneId, Display2.currentState);
		assertTrue(Display2.exitRequested);
	}
	
	@Test
	public void commandsGoBackAndFire() throws Exception
	{
		// DOWN selects item 1; shotCommand activates it like FIRE, and backCommand returns.
		key(-2);
		MainMIDlet.instance.commandAction(MainMIDlet.shotCommand, canvas);
		assertEquals(ControlScreen.stateId, Display2.currentState);
		MainMIDlet.instance.commandAction(MainMIDlet.backCommand, canvas);
		assertEquals(MenuScene.sceneId, Display2.currentState);
	}
	
	@Test
	public void controllerShowsResumesAndMovesCursor() throws Exception
	{
		GameController.goToScreen(ControlScreen.stateId);
		assertEquals(ControlScreen.stateId, Display2.currentState);
		GameController.changeScreen(MenuScene.sceneId);
		assertEquals(MenuScene.sceneId, Display2.currentState);
		
		int x = GameCanvas.cursorX;
		// Outside cursor mode, moveCursor leaves the cursor alone.
		GameController.moveCursor(3);
		assertEquals(x, GameCanvas.cursorX);
		GameCanvas.cursorMode = true;
		key(-3);
		// Cursor mode is cleared before the assert so a failure does not leave later tests in
		// cursor mode.
		GameCanvas.cursorMode = false;
		// LEFT in cursor mode is expected to add 15 to cursorX.
		assertEquals(x + 15, GameCanvas.cursorX);
	}
}
