// Stand-in for the phone's JSR 256 sensor API, which no registry serves: the device has one
// "acceleration" sensor, read from the system property sensor.acceleration.
package javax.microedition.sensor;

public final class SensorManager
{
	private static final SensorInfo ACCELERATION = new SensorInfo();

	public static SensorInfo[] findSensors(String quantity, String contextType)
	{
		if (ACCELERATION.getQuantity().equals(quantity)
				&& (contextType == null || ACCELERATION.getContextType().equals(contextType)))
			return new SensorInfo[] { ACCELERATION };
		return new SensorInfo[0];
	}
}
