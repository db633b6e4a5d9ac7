//
// Model of the game scene: two weights, one per panel, each held to its resting place by a
// spring and moved by a pull. View coordinates, fixed point scaled by 10000; view x is screen y,
// view y is the view width less screen x.
//
public final class MenuScreen
{
	//
	// pull set by the keys
	//
	public static int speedX = 0;
	/**
	 * 10000 is one pixel per step. At rest (REST_Y - y) / 32 + pull = 0, so this pull holds the
	 * weight 32 px further along view y, at 132.
	 */
	public static int speedY = 10000;
	
	//
	// view positions the 28 pictures of each panel stand for
	//
	public static int slotX[][] = new int[2][28];
	public static int slotY[][] = new int[2][28];
	
	// resting places: panel 0 in the top half of the view, panel 1 in the bottom half
	private static final int REST_X[] = { 80, 240 };
	private static final int REST_Y[] = { 100, 100 };
	
	static
	{
		// 4 columns 24 px apart by 7 rows 16 px apart, around the resting place and reaching
		// further along view y, where the default pull holds the weight.
		for(int i = 0; i < 2; i++)
		{
			for(int j = 0; j < 28; j++)
			{
				// Slot 5 is column 1, row 1: x = REST_X - 12, y = REST_Y - 16. Columns span -36 to
				// +36 and rows -32 to +64.
				slotX[i][j] = REST_X[i] + (j % 4) * 24 - 36;
				slotY[i][j] = REST_Y[i] + (j / 4) * 16 - 32;
			}
		}
	}
	
	// current positions of the weights
	public int curX[] = new int[2];
	public int curY[] = new int[2];
	
	// which weight drives panel 0 and panel 1
	public int indexes[] = { 0, 1 };
	
	private int velocityX[] = new int[2];
	private int velocityY[] = new int[2];
	
	private int pullX[] = new int[2];
	private int pullY[] = new int[2];
	
	// the accelerometer's pull, in view axes
	private int sensorX;
	private int sensorY;
	
	public MenuScreen()
	{
		for(int i = 0; i < 2; i++)
		{
			curX[i] = REST_X[i] * 10000;
			curY[i] = REST_Y[i] * 10000;
		}
	}
	
	//
	// One step: spring toward rest plus the pull, damped
	//
	public void step()
	{
		for(int i = 0; i < 2; i++)
		{
			// The spring adds 1/32 of the offset and the whole sum is scaled by 15/16; integer
			// division truncates toward zero.
			velocityX[i] = (velocityX[i] + (REST_X[i] * 10000 - curX[i]) / 32 + pullX[i]) * 15 / 16;
			velocityY[i] = (velocityY[i] + (REST_Y[i] * 10000 - curY[i]) / 32 + pullY[i]) * 15 / 16;
			
			curX[i] += velocityX[i];
			curY[i] += velocityY[i];
		}
	}
	
	//
	// Pointer held at (x, y): the nearest weight is pulled toward it
	//
	public void pullToward(int x, int y)
	{
		int nearest = 0;
		long distance = Long.MAX_VALUE;
		
		for(int i = 0; i < 2; i++)
		{
			// Distances are compared in whole pixels; on a tie weight 0 wins because the test is
			// strict.
			long dx = x - curX[i] / 10000;
			long dy = y - curY[i] / 10000;
			
			if(dx * dx + dy * dy < distance)
			{
				distance = dx * dx + dy * dy;
				nearest = i;
			}
		}
		
		// Only the nearest weight's pull changes; the other keeps whatever pull it had.
		pullX[nearest] = (x * 10000 - curX[nearest]) / 4;
		pullY[nearest] = (y * 10000 - curY[nearest]) / 4;
	}
	
	//
	// No pointer: the keys' pull plus the sensor's
	//
	public void applyPull()
	{
		for(int i = 0; i < 2; i++)
		{
			pullX[i] = speedX + sensorX;
			pullY[i] = speedY + sensorY;
		}
	}
	
	//
	// Latest accelerometer readings, in screen axes
	//
	public void setSensor(int ax, int ay)
	{
		// Screen to view: view x is screen y and view y is minus screen x, so a reading of (4, -3)
		// pulls by (-3, -4).
		sensorX = ay;
		sensorY = -ax;
	}
	
	public void release()
	{
		// After release, step, pullToward and applyPull throw NullPointerException.
		curX = null;
		curY = null;
		velocityX = null;
		velocityY = null;
		pullX = null;
		pullY = null;
	}
}
