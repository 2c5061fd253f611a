// Stand-in for the Crashlytics kit: once Fabric starts it, an uncaught exception is logged under "Crashlytics" and passed on to the previous handler.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Only logs and passes the crash on; the real Crashlytics kit also records a crash report for
     * upload.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("Crashlytics", "Crash in thread " + thread.getName(), throwable);
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
