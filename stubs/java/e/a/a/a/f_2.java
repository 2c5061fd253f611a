// Stand-in for Fabric (called under its obfuscated name e.a.a.a.f_2): a(context, kits) starts the kits once, logging each under "Fabric"; a kit that handles uncaught exceptions (Crashlytics) is installed as the default handler.
package e.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class f_2 {

    private static final String TAG = "Fabric";
    private static volatile f_2 singleton;

    private final Context context;
    private final Object[] kits;

    private f_2(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static f_2 a(Context context, Object... kits) {
        if (singleton == null) {
            synchronized (f_2.class) {
                if (singleton == null) {
                    singleton = new f_2(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                            kits == null ? new Object[0] : kits.clone());
                    singleton.start();
                }
            }
        }
        return singleton;
    }

    private void start() {
        Log.i(TAG, "Initializing Fabric for " + context.getPackageName() + " with kits " + Arrays.toString(kits));
        for (Object kit : kits) {
            if (kit instanceof Thread.UncaughtExceptionHandler) {
                Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) kit);
            }
            Log.i(TAG, "Kit started: " + kit);
        }
    }
}
