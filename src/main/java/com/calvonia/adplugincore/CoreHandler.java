/*
 * The handler is bound to the main looper when the class loads, and the private constructor
 * prevents instances.
 */
package com.calvonia.adplugincore;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the handler of the main (UI) thread, for work posted from other
 * threads.
 */
public final class CoreHandler {

	public static final Handler handler = new Handler(Looper.getMainLooper());

	private CoreHandler() {
	}
}
