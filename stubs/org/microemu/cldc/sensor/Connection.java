// Stand-in for the phone's accelerometer: MicroEmulator opens "sensor:" URLs through this class.
// An open connection delivers a sample to its listener about every 100 ms, read from the system
// property sensor.acceleration ("x,y,z", m/s^2); while the property is unset nothing is delivered.
package org.microemu.cldc.sensor;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, SensorConnection, Runnable
{
	private DataListener listener;
	private volatile boolean open;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException
	{
		SensorInfo[] infos = SensorManager.findSensors("acceleration", "user");
		if (!name.equals(infos[0].getUrl()))
			throw new ConnectionNotFoundException(name);
		return new Connection();
	}

	/**
	 * bufferSize is ignored here and each call delivers one sample, whereas JSR 256 fills buffers
	 * of bufferSize values.
	 */
	public void setDataListener(DataListener listener, int bufferSize)
	{
		this.listener = listener;
		open = true;
		new Thread(this).start();
	}

	public void run()
	{
		ChannelInfo[] channels = SensorManager.findSensors("acceleration", "user")[0].getChannelInfos();
		while (open)
		{
			String reading = System.getProperty("sensor.acceleration");
			if (reading != null)
			{
				String[] values = reading.split(",");
				Data[] data = new Data[channels.length];
				for (int i = 0; i < channels.length; i++)
					data[i] = new Data(channels[i], new int[] { (int) Math.round(Double.parseDouble(values[i].trim())) });
				listener.dataReceived(this, data, false);
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	public void close()
	{
		open = false;
	}
}
