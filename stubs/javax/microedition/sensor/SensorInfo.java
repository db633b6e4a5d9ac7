// Stand-in for the phone's JSR 256 sensor API: the description of the device's one sensor, an
// accelerometer with three int channels.
package javax.microedition.sensor;

public final class SensorInfo
{
	public static final int CONN_EMBEDDED = 1;

	private final ChannelInfo[] channels =
	{
		new ChannelInfo("axis_x"), new ChannelInfo("axis_y"), new ChannelInfo("axis_z")
	};

	SensorInfo()
	{
	}

	public String getDescription()
	{
		return "Stand-in accelerometer";
	}

	public boolean isAvailable()
	{
		// This stub always returns true, whereas a real JSR 256 sensor reports whether it is
		// currently available.
		return true;
	}

	public boolean isAvailabilityPushSupported()
	{
		return false;
	}

	public boolean isConditionPushSupported()
	{
		return false;
	}

	public int getConnectionType()
	{
		return CONN_EMBEDDED;
	}

	public String getContextType()
	{
		return "user";
	}

	public int getMaxBufferSize()
	{
		return 1;
	}

	public String getModel()
	{
		return "stub";
	}

	public String getQuantity()
	{
		return "acceleration";
	}

	public String getUrl()
	{
		return "sensor:" + getQuantity() + ";contextType=" + getContextType() + ";model=" + getModel();
	}

	public String[] getPropertyNames()
	{
		return new String[0];
	}

	public Object getProperty(String name)
	{
		return null;
	}

	public ChannelInfo[] getChannelInfos()
	{
		return channels;
	}
}
