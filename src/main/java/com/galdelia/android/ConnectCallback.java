/*
 * Listener callback whose onReady stores an end timestamp on its EventTracker, sets a shared
 * static flag, then calls the tracker's notifyIfReady.
 */
package com.galdelia.android;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Date;

class ConnectCallback implements ListenerHolder.Listener
{
    final EventTracker host;

    ConnectCallback(EventTracker host)
    {
        this.host = host;
    }

    @Override
    public void onReady()
    {
        host.referrerEndTime = new Date().getTime();
        EventTracker.referrerNotified.set(true);
        host.notifyIfReady (ConfigStrings.decode (""));
    }
}
