/*
 * Downloads the list text, parses it with the activity the weak reference still holds (null if
 * that activity is gone), and reports either the list or the failure code -1.
 */
package com.calvonia.appwall;

/** Loads and parses the app wall's list of an {@link HttpFetcher}. */
class FetchTask implements Runnable {
	final HttpFetcher fetcher;

	FetchTask(HttpFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void run() {
		String text = fetcher.download(fetcher.url);
		AppList list = text == null ? null
				: new XmlAppListParser(fetcher.activityRef.get(), text).parse();
		if (list != null) {
			fetcher.callback.onLoaded(list);
		} else {
			fetcher.callback.onFailed(-1);
		}
	}
}
