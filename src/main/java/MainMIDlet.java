/*
 * Entry point that creates the game canvas on first start, pauses and resumes it with the
 * application lifecycle, and handles commands from other screens by showing the canvas again and
 * resuming it before acting.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet implements CommandListener
{
	
	private Display display;
	private GameCanvas canvas;
	public static MainMIDlet instance = null;
	
	public MainMIDlet()
	{
		instance = this;
	}


	public TextBox textBox;
	public static Command cancelCommand = new Command("Cancel", Command.CANCEL, 1);	
	public static Command okCommand = new Command("OK", Command.OK, 1);	
	public static Command backCommand = new Command("Back", Command.BACK, 1);
	public static Command shotCommand = new Command("Take shot", Command.OK, 1);
	
	
	public void commandAction(Command c, Displayable d)
	{
		try
		{
			if (c == cancelCommand)
			{
				display = Display.getDisplay(this);
				display.setCurrent(canvas);
				GameCanvas.resume();
			}	
			else if (c == okCommand)
			{
				// The text is fetched but not stored; the listener is detached and the text box
				// reference cleared before returning to the canvas.
				textBox.getString();
				textBox.setCommandListener(null);
				textBox = null;
				display = Display.getDisplay(this);
				display.setCurrent(canvas);
				GameCanvas.resume();
			}	
			else if (c == backCommand)
			{
				display = Display.getDisplay(this);
				display.setCurrent(canvas);
				GameCanvas.resume();
				Display2.back();
			}				
			else if (c == shotCommand)
			{
				display = Display.getDisplay(this);
				display.setCurrent(canvas);
				GameCanvas.resume();
				Display2.handleAction(5);

			}
			
		}
		catch(Exception ex)
		{
			// On failure the canvas is shown again without calling GameCanvas.resume.
			display = Display.getDisplay(this);
			display.setCurrent(canvas);
		}
		
	}

	public void startApp()
	{
		// display is null only before the first start, so later calls after a pause reuse the
		// existing canvas.
		if (display == null)
		{
			display = Display.getDisplay(this);
			canvas = new GameCanvas(this,display);	
			display.setCurrent(canvas);
			canvas.start();
		}
		else
		{
			if (canvas != null)
			{
				display = Display.getDisplay(this);
				display.setCurrent(canvas);
				GameCanvas.resume();
			}					
		}
	}

	public void pauseApp()
	{
		if (canvas != null)
			GameCanvas.pause();
	}

	public void destroyApp(boolean unconditional)
	{
	}
}
