/*
 * Background loop that replays queued analytics events once the advertising ID lookup has finished
 * and either network time is known or more than ten one-second polls have passed. It replays every
 * queued event through AdPlugIn under AdPlugIn.tgaEventLock, then empties the queue and exits
 * after one more sleep; a malformed event or an interruption also ends it.
 */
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
				if (AdPlugIn.advertisingIdLookupDone  )
				{
					// retryCount grows on every pass, even before the ID lookup finishes, so if
					// the lookup took over ten seconds the fallback fires on the first pass after
					// it.
					if (0 != AdPlugIn.getRealNetUTCTimeSec() || retryCount > 10)
					{
						succ = true;
						// Cleared before the replay, so every replayed event is passed
						// waitForNetTime false.
						AdPlugIn.waitForNetTime = false;
						AdPlugIn.tgaEventLock.lock();
						if(!AdPlugIn.pendingTgaEvents.isEmpty()) 
						{
							 
							// The event's type string picks between the local-time and the
							// explicit-UTC replay; events of any other type are dropped by the
							// clear below.
							for(JSONObject event: AdPlugIn.pendingTgaEvents)
							{
								 String evType = event.getString(ConfigStrings.decode(""));
								if(evType.contentEquals(ConfigStrings.decode(""))) 
								{
									AdPlugIn.TGAAdEvent( event.getString(ConfigStrings.decode("")), event.getJSONObject(ConfigStrings.decode("")), AdPlugIn.waitForNetTime);
								}
								else if(evType.contentEquals(ConfigStrings.decode(""))) 
								{
									AdPlugIn.TGAAdEventUTC( event.getString(ConfigStrings.decode("")), event.getJSONObject(ConfigStrings.decode("")), (Date)event.get(ConfigStrings.decode("")), AdPlugIn.waitForNetTime);
								}
							}
							AdPlugIn.pendingTgaEvents.clear();
						}
						AdPlugIn.tgaEventLock.unlock();
					}
				}
				 
					// Also runs on the flushing pass, so the thread ends about a second after the
					// flush.
					Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				AdPlugIn.tgaEventLock.unlock();
				break;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				AdPlugIn.tgaEventLock.unlock();
				break;
			}
		}
		
	}
}
