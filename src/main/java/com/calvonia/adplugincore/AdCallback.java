package com.calvonia.adplugincore;

/**
 * Events of the push ads (promotion dialog, local push ad) and of the videos,
 * reported by the promotion activities and managers through
 * {@link AdManager#callback}. It is also an {@link AdListener}, so one object
 * given to {@link AdManager#setCallback(AdCallback)} hears the app wall too.
 */
public interface AdCallback extends AdListener {

	/** A promotion from the config was shown. */
	void onShown();

	/** The promotion of the given package was shown. */
	void onSelected(String packageName);

	/** A local push ad was shown. */
	void onPromotionShown();

	/** The local push ad pointing at the given target was shown. */
	void onPromotionOpened(String target);

	/** A push ad was clicked (reported before {@link #onPromoClicked(String)}). */
	void onPromoClicked();

	/** The push ad pointing at the given target was clicked. */
	void onPromoClicked(String target);

	/** A push ad was closed without a click. */
	void onPromoDismissed();

	/** A video was started. */
	void onVideoShown();

	/** The video promoting the given target was started. */
	void onVideoOpened(String target);

	/** A video was clicked (reported before {@link #onVideoClicked(String)}). */
	void onVideoClicked();

	/** The video promoting the given target was clicked. */
	void onVideoClicked(String target);

	/** A promotion video was closed. */
	void onVideoClosed();

	/** A local video was closed; it is kept, paused at its start. */
	void onVideoPaused();
}
