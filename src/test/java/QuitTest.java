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
		Thread.sleep(500);
		assertNotSame(MainMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
