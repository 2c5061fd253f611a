/*
 * Sets the shared referrerStarted flag before connecting, so it already reads true while the
 * ReferrerFetcher, an inner class of the tracker, opens its connection.
 */
package com.galdelia.android;

/** Runs on its own thread: marks the install-referrer fetch as started and connects to the referrer service. */
class StartupRunnable implements Runnable
{
    private final EventTracker host;

    StartupRunnable(EventTracker host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        EventTracker.referrerStarted.set(true);
        host.new ReferrerFetcher(host.appContext).connect();
    }
}
