// Stand-in for Fabric: with(context, kits) starts the kits once, logging each under "Fabric"; a kit that handles uncaught exceptions (Crashlytics) is installed as the default handler.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final Context context;
    private final Kit[] kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                            kits == null ? new Kit[0] : kits.clone());
                    singleton.start();
                }
            }
        }
        return singleton;
    }

    /**
     * Kits are never initialized here, only logged and possibly set as the default
     * uncaught-exception handler, unlike Fabric, which runs each kit's own initialization.
     */
    private void start() {
        Log.i(TAG, "Initializing Fabric for " + context.getPackageName() + " with kits " + Arrays.toString(kits));
        for (Kit kit : kits) {
            if (kit instanceof Thread.UncaughtExceptionHandler) {
                Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) kit);
            }
            Log.i(TAG, "Kit started: " + kit);
        }
    }
}
