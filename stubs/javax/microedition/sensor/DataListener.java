// Stand-in for the phone's JSR 256 sensor API: receives the samples of an open sensor.
package javax.microedition.sensor;

public interface DataListener
{
	void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
