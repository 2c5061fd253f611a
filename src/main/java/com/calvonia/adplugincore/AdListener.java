package com.calvonia.adplugincore;

/**
 * Events of the app wall and of its exit page, reported through
 * {@link AdManager#listener}.
 */
public interface AdListener {

	/** The app wall or the exit page was closed. */
	void onClosed();

	/** The user confirmed leaving the game. */
	void onExit();

	/** An app was clicked; "" stands for the default entry. */
	void onAdClicked(String packageName);
}
