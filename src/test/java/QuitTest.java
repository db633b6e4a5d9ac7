/*
 * Two DOWN presses and then FIRE on the menu must end the MIDlet: the emulator's current MIDlet
 * must change within 5 s.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest extends MidletTest
{
	@Test
	public void quitItemDestroysTheMidlet() throws Exception
	{
		assertSame(MainMIDlet.instance, MIDletBridge.getCurrentMIDlet());
		key(-2);
		key(-2);
		key(-5);
		for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == MainMIDlet.instance; i++)
			Thread.sleep(10);
		assertNotSame(MainMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
