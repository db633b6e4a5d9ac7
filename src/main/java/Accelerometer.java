/*
 * Reads a phone's acceleration sensor through the JSR-256 sensor API and keeps the latest X and Y
 * readings as scaled integers in accelX and accelY. The constructor calls connect, which runs
 * readSensorInfo to record the sensor's URL, channel names, value type, scale and unit, then opens
 * the URL and registers this object as listener, so those settings are in place before
 * dataReceived converts any sample.
 */
import javax.microedition.io.Connector;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.MeasurementRange;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public final class Accelerometer implements DataListener
{
	private String url;
	private SensorConnection connection;
	private String[] channelNames = new String[3];


	/** Creates a new Accelerometer. */
	public Accelerometer()
	{
		// accelX and accelY start at 0 and keep that value until a callback sets them.
		connect();
		accelX = 0;
		accelY = 0;
	}

	private void connect()
	{
		try
		{
			readSensorInfo();
			System.out.println("url = " + url);
			connection = (SensorConnection)Connector.open(url);
			// A buffer size of 1 asks for a callback per sample, so only element 0 of each
			// channel's values is read.
			connection.setDataListener(this, 1);
		} catch (Exception e)
		{
			// Any failure is only printed; the object is still built and the readings stay 0.
			System.out.println("Error init accelerometer: " + e);
			e.printStackTrace();
		}
	}

	public final void close()
	{
		try
		{
			connection.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public int accelX;
	public int accelY;
	private boolean unitIsG = false;
	private boolean useDoubleValues = false;
	private int scale = 0;
	/**
	 * Channels are matched by name, not position, so entry order does not matter and an absent
	 * channel leaves its slot at 0; the third channel is collected but only X and Y are stored.
	 */
	public final void dataReceived(SensorConnection sensorConnection,  Data[] data,  boolean isDataLost){
	    if ( !useDoubleValues ) {
	      int[] A = new int[3];
	      for ( int i=0; i < data.length; i++ ) {
	        if ( data[i].getChannelInfo().getName().compareTo(channelNames[0]) == 0 ) {
	          A[0] = data[i].getIntValues()[0];
	        }else if ( data[i].getChannelInfo().getName().compareTo(channelNames[1]) == 0 ) {
	          A[1] = data[i].getIntValues()[0];
	        }else if ( data[i].getChannelInfo().getName().compareTo(channelNames[2]) == 0 ) {
	          A[2] = data[i].getIntValues()[0];
	      }
	    }
	     if (!unitIsG) {
	    	 // Converts as raw * 1960 * 10^scale, truncated toward zero; a raw 5 with scale -3
	    	 // gives 5 * 1960 * 0.001 = 9.8, stored as 9.
	    	 accelX = (int) ((A[0]*1960.0)*power(10,scale));
	    	 accelY = (int) ((A[1]*1960.0)*power(10,scale));
	     } else {
	    	 // For unit G the result is also multiplied by 9.8: raw 1, scale -3 gives 1.96 * 9.8 =
	    	 // 19.208, stored as 19.
	    	 accelX = (int) ((A[0]*1960.0)*power(10,scale)*9.8);
	    	 accelY = (int) ((A[1]*1960.0)*power(10,scale)*9.8);
	     }
	    }else {//End int
	      double[] A = new double[3];
	      for ( int i=0; i < data.length; i++ ) {
	        if ( data[i].getChannelInfo().getName().compareTo(channelNames[0]) == 0 ) {
	          A[0] = data[i].getDoubleValues()[0];
	        }else if ( data[i].getChannelInfo().getName().compareTo(channelNames[1]) == 0 ) {
	          A[1] = data[i].getDoubleValues()[0];
	        }else if ( data[i].getChannelInfo().getName().compareTo(channelNames[2]) == 0 ) {
	          A[2] = data[i].getDoubleValues()[0];
	      }
	    }
	      if (unitIsG) {
	    	  	  accelX = (int) ((A[0]*1960.0)*power(10,scale)*9.8);
	    	 	  accelY = (int) ((A[1]*1960.0)*power(10,scale)*9.8);
	      } else {
		    	  accelX = (int) ((A[0]*1960.0)*power(10,scale));
		    	  accelY = (int) ((A[1]*1960.0)*power(10,scale));
	      }
	    }//End double
	  }//End Data Received Method


	  /**
	   * Integer exponent by repeated multiplication or division: power(10, -2) is 1 / 10 / 10 =
	   * 0.01, and exponent 0 returns 1.
	   */
	  private static double power(double number, int power) {
		    double dTemp;

			dTemp = 1;

		    if (power > 0) {
		        for (int I = 0; I < power; I++) {
		            dTemp *= number;
		        }
		    }

		    if (power < 0) {
		        for (int I = 0; I < -power; I++) {
		            dTemp /= number;
		        }
		    }

		    return dTemp;
		}


	private void readSensorInfo()
	{
		// Only the first sensor found is used; with none, or with other than three channels, the
		// names and flags keep their defaults.
		SensorInfo[] infos = SensorManager.findSensors("acceleration", "user");
		if (infos.length == 0)
			return;
		SensorInfo info = infos[0];
		System.out.println("getDescription: "                   + info.getDescription());
		System.out.println("isAvailable: "                      + info.isAvailable());
		System.out.println("isAvailabilityPushSupported: "      + info.isAvailabilityPushSupported());
		System.out.println("isConditionPushSupported: "         + info.isConditionPushSupported());
		System.out.println("getConnectionType: "                + info.getConnectionType());
		System.out.println("getContextType: "                   + info.getContextType());
		System.out.println("getMaxBufferSize: "                 + info.getMaxBufferSize());
		System.out.println("getModel: "                         + info.getModel());
		System.out.println("getQuantity: "                      + info.getQuantity());
		url = info.getUrl();
		System.out.println("getUrl: "                           + url);
		String[] propertyNames = info.getPropertyNames();
		for (int i = 0; i < propertyNames.length; i++)
			System.out.println("  " + propertyNames[i] + ": " + info.getProperty(propertyNames[i]));
		ChannelInfo[] channelInfos = info.getChannelInfos();
		if (channelInfos.length != 3)
		{
			System.out.println("Should support 3 channels but reports " + channelInfos.length);
			return;
		}
		for (int i = 0; i < channelInfos.length; i++)
		{
			ChannelInfo channelInfo = channelInfos[i];
			channelNames[i] = channelInfo.getName();
			System.out.println("  getName: "        + channelNames[i]);
			int dataType = channelInfo.getDataType();
			// Type, scale and unit are overwritten for each channel, so the last channel's
			// settings are applied to all three in dataReceived.
			switch (dataType) {
			case ChannelInfo.TYPE_DOUBLE:
				useDoubleValues = true;
				break;
			case ChannelInfo.TYPE_INT:
				useDoubleValues = false;
				break;
			}
			scale = channelInfo.getScale();
			String unit = channelInfo.getUnit().toString();
			unitIsG = "G".equals(unit);
			System.out.println("  getUnit: "        + unit);
			System.out.println("  getScale: "       + scale);
			MeasurementRange[] measurementRanges = channelInfo.getMeasurementRanges();
			for (int j = 0; j < measurementRanges.length; j++)
			{
				MeasurementRange range = measurementRanges[j];
				System.out.println("    getSmallestValue:" + range.getSmallestValue());
				System.out.println("    getLargestValue: " + range.getLargestValue());
				System.out.println("    getResolution: "   + range.getResolution());
			}
		}
	}
	}
