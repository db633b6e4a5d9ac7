// Stand-in for the phone's JSR 256 sensor API: one channel's values in one delivery.
package javax.microedition.sensor;

public final class Data
{
	private final ChannelInfo channel;
	private final int[] values;

	public Data(ChannelInfo channel, int[] values)
	{
		this.channel = channel;
		this.values = values;
	}

	public ChannelInfo getChannelInfo()
	{
		return channel;
	}

	public int[] getIntValues()
	{
		return values;
	}

	public double[] getDoubleValues()
	{
		throw new IllegalStateException("int channel");
	}
}
