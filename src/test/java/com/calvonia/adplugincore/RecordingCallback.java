/*
 * Collects each AdCallback call in order as a string, so a test can check the whole call sequence
 * with one list comparison.
 */
package com.calvonia.adplugincore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records each call of the facade's callback and listener as "name [argument]". */
public class RecordingCallback implements AdCallback {
	/**
	 * Synchronized so that calls added from a background thread and reads by the test thread do
	 * not race.
	 */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Arguments are appended as given: onVideoClicked(null) records onVideoClicked null, and
	 * onAdClicked with an empty string records onAdClicked followed by a space.
	 */
	private void add(String call) { calls.add(call); }
	@Override public void onShown() { add("onShown"); }
	@Override public void onSelected(String s) { add("onSelected " + s); }
	@Override public void onPromotionShown() { add("onPromotionShown"); }
	@Override public void onPromotionOpened(String s) { add("onPromotionOpened " + s); }
	/**
	 * The two overloads record differently, as onPromoClicked alone or followed by its argument,
	 * so a test can tell which one fired.
	 */
	@Override public void onPromoClicked() { add("onPromoClicked"); }
	@Override public void onPromoClicked(String s) { add("onPromoClicked " + s); }
	@Override public void onPromoDismissed() { add("onPromoDismissed"); }
	@Override public void onVideoShown() { add("onVideoShown"); }
	@Override public void onVideoOpened(String s) { add("onVideoOpened " + s); }
	@Override public void onVideoClicked() { add("onVideoClicked"); }
	@Override public void onVideoClicked(String s) { add("onVideoClicked " + s); }
	@Override public void onVideoClosed() { add("onVideoClosed"); }
	@Override public void onVideoPaused() { add("onVideoPaused"); }
	@Override public void onClosed() { add("onClosed"); }
	@Override public void onExit() { add("onExit"); }
	@Override public void onAdClicked(String s) { add("onAdClicked " + s); }
}
