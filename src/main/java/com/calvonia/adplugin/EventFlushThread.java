package com.calvonia.adplugin;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class EventFlushThread extends Thread
{
	@Override
	public void run()
	{
		super.run();
		boolean succ = false;
		int retryCount = 0;
		while (!succ)
		{
			try
			{
				retryCount++;
				if (AdPlugIn.configLoaded  )
				{
					if (0 != AdPlugIn.getRealNetUTCTimeSec() || retryCount > 10)
					{
						succ = true;
						AdPlugIn.adShowing = false;
						AdPlugIn.configLock2.lock();
						if(!AdPlugIn.pendingEvents2.isEmpty()) 
						{
							 
							for(JSONObject event: AdPlugIn.pendingEvents2)
							{
								 String evType = event.getString(ConfigStrings.decode(""));
								if(evType.contentEquals(ConfigStrings.decode(""))) 
								{
									AdPlugIn.TGAAdEvent( event.getString(ConfigStrings.decode("")), event.getJSONObject(ConfigStrings.decode("")), AdPlugIn.adShowing);
								}
								else if(evType.contentEquals(ConfigStrings.decode(""))) 
								{
									AdPlugIn.TGAAdEventUTC( event.getString(ConfigStrings.decode("")), event.getJSONObject(ConfigStrings.decode("")), (Date)event.get(ConfigStrings.decode("")), AdPlugIn.adShowing);
								}
							}
							AdPlugIn.pendingEvents2.clear();
						}
						AdPlugIn.configLock2.unlock();
					}
				}
				 
					Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				AdPlugIn.configLock2.unlock();
				break;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				AdPlugIn.configLock2.unlock();
				break;
			}
		}
		
	}
}
