// Stand-in for the phone's JSR 256 sensor API: one int channel of the stand-in accelerometer,
// in m/s^2 with scale 0.
package javax.microedition.sensor;

public final class ChannelInfo
{
	public static final int TYPE_DOUBLE = 1;
	public static final int TYPE_INT = 2;

	private final String name;

	ChannelInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getDataType()
	{
		return TYPE_INT;
	}

	public int getScale()
	{
		return 0;
	}

	public Unit getUnit()
	{
		return Unit.METERS_PER_SQUARE_SECOND;
	}

	public MeasurementRange[] getMeasurementRanges()
	{
		return new MeasurementRange[] { new MeasurementRange(-20, 20, 1) };
	}
}
