// Stand-in for the MoPub SDK's impression emitter: hands each ad impression to the added listeners on the main looper.
package com.mopub.network;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs every added listener's onImpression on the main looper: directly when already there,
 * otherwise through a posted Runnable.
 */
public class ImpressionsEmitter {

    private static final List<ImpressionListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(ImpressionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ImpressionListener listener) {
        listeners.remove(listener);
    }

    public static void send(final String adUnitId, final ImpressionData impressionData) {
        Runnable emit = new Runnable() {
            @Override
            public void run() {
                for (ImpressionListener listener : listeners) {
                    listener.onImpression(adUnitId, impressionData);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            emit.run();
        } else {
            new Handler(Looper.getMainLooper()).post(emit);
        }
    }
}
