// Stand-in for the Facebook SDK's callback manager implementation: callbacks by request code; the stand-in login and dialog screens hand their results to every live manager on the main looper, as the host activity's onActivityResult would.
package com.facebook.internal;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final int SHARE_REQUEST_CODE = 0xface + 1;
    public static final int APP_INVITE_REQUEST_CODE = 0xface + 2;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private static final List<WeakReference<CallbackManagerImpl>> LIVE = new ArrayList<WeakReference<CallbackManagerImpl>>();

    private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

    public CallbackManagerImpl() {
        synchronized (LIVE) {
            LIVE.add(new WeakReference<CallbackManagerImpl>(this));
        }
    }

    public synchronized void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /** The stand-in Facebook screen for requestCode finishes: its result goes to every live manager, on the main looper. */
    public static void deliverResult(final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<CallbackManagerImpl> managers = new ArrayList<CallbackManagerImpl>();
                synchronized (LIVE) {
                    for (Iterator<WeakReference<CallbackManagerImpl>> it = LIVE.iterator(); it.hasNext(); ) {
                        CallbackManagerImpl manager = it.next().get();
                        if (manager == null) {
                            it.remove();
                        } else {
                            managers.add(manager);
                        }
                    }
                }
                for (CallbackManagerImpl manager : managers) {
                    manager.onActivityResult(requestCode, resultCode, data);
                }
            }
        });
    }
}
