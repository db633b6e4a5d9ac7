/*
 * Each test reaches the game scene through the menu and then paints frames itself with frame(), so
 * the model advances only as fast as the test paints. Assertions read the scene's model, its
 * images and private fields through MidletTest's reflection helpers, and they compare pixel
 * colours of the painted frames. The MIDlet is started once per class, so state left by one test,
 * such as captions already used, carries over to the next.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

//
// Loading and the game scene, on a device with no sensor.
//
public class GameSceneTest extends MidletTest
{
	// nearest of panel i's pictures to its weight, as the scene picks it
	static int nearest(MenuScreen view, int i)
	{
		// The weight for panel i is found through indexes[i], and its position is truncated to
		// whole pixels by /10000. A later picture replaces the current best only when it is
		// strictly closer, so ties keep the lower index.
		int x = view.curX[view.indexes[i]] / 10000, y = view.curY[view.indexes[i]] / 10000, best = 0;
		for (int j = 1; j < 28; j++)
		{
			int dx = MenuScreen.slotX[i][j] - x, dy = MenuScreen.slotY[i][j] - y;
			int bx = MenuScreen.slotX[i][best] - x, by = MenuScreen.slotY[i][best] - y;
			if (dx * dx + dy * dy < bx * bx + by * by)
				best = j;
		}
		return best;
	}
	
	static int caption()
	{
		// Returns the first of the 10 caption slots after IMAGE_TEXT that holds a loaded image, or
		// -1 when none is loaded.
		for (int i = 0; i < 10; i++)
			if (GameController.images[GameScene.IMAGE_TEXT + i] != null)
				return i;
		return -1;
	}
	
	@Test
	public void playLoadsThenShowsScene() throws Exception
	{
		MenuScene.enter();
		key(-5);
		assertEquals(ProgressScreen.screenId, Display2.currentState);
		GameState loading = current();
		Set progress = new HashSet();
		// The loading screen's progress field is sampled about once per ms until the state
		// changes. More than 10 distinct values shows that the bar moved in steps.
		for (int i = 0; i < 5000 && Display2.currentState == ProgressScreen.screenId; i++)
		{
			progress.add(field(loading, "progress"));
			Thread.sleep(1);
		}
		assertTrue("bar steps " + progress, progress.size() > 10);
		assertEquals(GameScene.sceneId, Display2.currentState);
		// With no sensor property set, the scene has no accelerometer.
		assertNull(GameScene.instance.accelerometer);
	}
	
	@Test
	public void weightsSwingSettleAndPickNearestPicture() throws Exception
	{
		play();
		MenuScreen view = GameScene.instance.view;
		int top = 0;
		// Weight 0 is watched for 60 frames to record how far it swings, then given 200 more
		// frames to settle. The check "top > rest + 20000" asks for an overshoot of more than 2
		// view px.
		for (int i = 0; i < 60; i++)
		{
			frame();
			top = Math.max(top, view.curY[0]);
		}
		for (int i = 0; i < 200; i++)
			frame();
		int rest = view.curY[0];
		frame();
		assertTrue("no swing", top > rest + 20000);
		assertTrue("not settled", Math.abs(view.curY[0] - rest) < 10000);
		
		// The picture nearest each weight (image 3 + j) must show at screen (150, 120) for panel 0
		// and at (150, 240) for panel 1.
		javax.microedition.lcdui.Image shown = frame();
		for (int i = 0; i < 2; i++)
			assertEquals(rgb(GameController.images[3 + nearest(view, i)], 0, 0), rgb(shown, 150, 120 + 120 * i));
	}
	
	@Test
	public void keysAndPointerPullTheWeights() throws Exception
	{
		play();
		MenuScreen view = GameScene.instance.view;
		// Key -3 raises speedY to 20000. At rest the spring balances that pull where (rest - y) /
		// 32 = -20000, so y = 100 + 64 = 164 view px, past the 150 checked.
		canvas.keyPressed(-3);
		assertEquals(20000, MenuScreen.speedY);
		for (int i = 0; i < 200; i++)
			frame();
		assertTrue(view.curY[0] / 10000 > 150);
		canvas.keyReleased(-3);
		assertEquals(10000, MenuScreen.speedY);
		// Digit 2 (code 50) sets speedX to -9000 while held, and its release restores 0.
		canvas.keyPressed(50);
		assertEquals(-9000, MenuScreen.speedX);
		canvas.keyReleased(50);
		assertEquals(0, MenuScreen.speedX);
		
		// screen (60, 300) is view (300, 180), nearest to weight 1
		canvas.pointerPressed(60, 300);
		for (int i = 0; i < 200; i++)
			frame();
		int dx = view.curX[1] / 10000 - 300, dy = view.curY[1] / 10000 - 180;
		canvas.pointerReleased(60, 300);
		// Weight 1 must end within 40 px of the held point, while weight 0 stays left of 160, so
		// only the nearest weight was pulled.
		assertTrue(dx * dx + dy * dy < 40 * 40);
		assertTrue(view.curX[0] / 10000 < 160);
	}
	
	@Test
	public void captionSlidesInAndOutAndFireSlidesItEarly() throws Exception
	{
		// The first pass lets the caption leave by itself; the second presses FIRE once the
		// caption is fully in.
		for (int fire = 0; fire < 2; fire++)
		{
			play();
			GameScene scene = GameScene.instance;
			int width = GameController.images[GameScene.IMAGE_TEXT + caption()].getWidth();
			// The caption's x slides in to 0, then out to minus its own width, which leaves it
			// wholly off the left edge.
			for (int i = 0; i < 400 && scene.currentX[0] != 0; i++)
				frame();
			assertEquals(0, scene.currentX[0]);
			int tick = scene.tick;
			if (fire == 1)
				key(-5);
			for (int i = 0; i < 400 && scene.currentX[0] != -width; i++)
				frame();
			assertEquals(-width, scene.currentX[0]);
			// With FIRE the slide-out must take under 20 scene ticks; without FIRE it must take at
			// least 20.
			assertEquals(fire == 1, scene.tick - tick < 20);
		}
	}
	
	@Test
	public void sceneReturnsToMenuAndUnloads() throws Exception
	{
		// The right soft key (-7), clear (-8) and a tap near the bottom-right corner must each
		// lead back to the menu, and the scene must drop its model.
		int[] ways = { -7, -8, 0 };
		for (int i = 0; i < ways.length; i++)
		{
			play();
			if (ways[i] != 0)
				key(ways[i]);
			else
				tap(235, 315);
			assertEquals(MenuScene.sceneId, Display2.currentState);
			assertNull(GameScene.instance.view);
		}
	}
	
	@Test
	public void secondPlayShowsAnotherCaption() throws Exception
	{
		// other tests' plays have used captions up: start with none used
		java.util.Arrays.fill((boolean[]) field(GameScene.instance, "usedTexts"), false);
		play();
		int first = caption();
		// Leaving the scene lets the next play() load it again with a new caption.
		key(-7);
		play();
		assertTrue(caption() >= 0);
		assertTrue(caption() != first);
	}
	
	@Test
	public void pauseStopsFramesAndResumeRestarts() throws Exception
	{
		play();
		// After pauseApp the scene's tick must hold still for 300 ms once a 100 ms grace has
		// passed, and after startApp it must advance again.
		MainMIDlet.instance.pauseApp();
		Thread.sleep(100);
		int tick = GameScene.instance.tick;
		Thread.sleep(300);
		assertEquals(tick, GameScene.instance.tick);
		MainMIDlet.instance.startApp();
		Thread.sleep(300);
		assertTrue(GameScene.instance.tick > tick);
	}
}
