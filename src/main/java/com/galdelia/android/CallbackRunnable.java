/*
 * Reads trackingLimited and lastResponse from the tracker when run executes, not when the runnable
 * is built, and passes them with the stored firstOpen flag. A null callback makes the run do
 * nothing.
 */
package com.galdelia.android;

/** Delivers the open reply that EventTracker stored (flag and attributes) to the caller's callback. */
class CallbackRunnable implements Runnable
{
    private final EventTracker host;
    private final EventCallback callback;
    private final boolean firstOpen;

    CallbackRunnable(EventTracker host, EventCallback callback, boolean firstOpen)
    {
        this.host = host;
        this.callback = callback;
        this.firstOpen = firstOpen;
    }

    @Override
    public void run()
    {
        if (callback != null)
            callback.onOpenResult(host.trackingLimited, firstOpen, host.lastResponse);
    }
}
