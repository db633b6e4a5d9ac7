// Stand-in for the phone's JSR 256 sensor API: the unit of a channel.
package javax.microedition.sensor;

public final class Unit
{
	static final Unit METERS_PER_SQUARE_SECOND = new Unit("m/s^2");

	private final String symbol;

	private Unit(String symbol)
	{
		this.symbol = symbol;
	}

	public String toString()
	{
		return symbol;
	}
}
