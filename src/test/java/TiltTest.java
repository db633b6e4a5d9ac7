import static org.junit.Assert.*;

import org.junit.Test;

//
// The game scene on a device that declares the sensor API, tilted by the stand-in's reading.
//
public class TiltTest extends MidletTest
{
	static
	{
		System.setProperty("microedition.sensor.version", "1.0");
		System.setProperty("sensor.acceleration", "4,-3,9");
	}
	
	@Test
	public void tiltShowsReadingsAndPullsTheWeights() throws Exception
	{
		play();
		Accelerometer sensor = GameScene.instance.accelerometer;
		for (int i = 0; i < 100 && sensor.accelY == 0; i++)
			Thread.sleep(10);
		// Each whole m/s² of reading is expected as 1960 units.
		assertEquals(4 * 1960, sensor.accelX);
		assertEquals(-3 * 1960, sensor.accelY);
		
		// the pull along view x is the reading along screen y
		for (int i = 0; i < 200; i++)
			frame();
		assertTrue(GameScene.instance.view.curX[0] / 10000 < 70);
		javax.microedition.lcdui.Image shown = frame();
		boolean text = false;
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 60; x++)
				text |= rgb(shown, x, y) == 0xe4d9cd;
		assertTrue("no readings drawn", text);
		
		// leaving the scene closes the sensor
		key(-7);
		// After the scene closes the sensor, this new reading must not arrive; 300 ms spans about
		// three deliveries.
		System.setProperty("sensor.acceleration", "0,0,9");
		Thread.sleep(300);
		assertEquals(4 * 1960, sensor.accelX);
	}
}
