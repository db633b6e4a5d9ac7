// Stand-in for the phone's JSR 256 sensor API: the range a channel measures.
package javax.microedition.sensor;

public final class MeasurementRange
{
	private final double smallest;
	private final double largest;
	private final double resolution;

	MeasurementRange(double smallest, double largest, double resolution)
	{
		this.smallest = smallest;
		this.largest = largest;
		this.resolution = resolution;
	}

	public double getSmallestValue()
	{
		return smallest;
	}

	public double getLargestValue()
	{
		return largest;
	}

	public double getResolution()
	{
		return resolution;
	}
}
