/*
 * Drives the fragment's progress bar from the WebView's load progress. The first value below 100
 * shows the bar, and later values are ignored until 100 hides it again. All updates are dropped
 * while the fragment is not resumed.
 */
package de.rendavia.mticket.fragment.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final BaseWebFragment fragment;
	/**
	 * True between the first progress value of a load and its 100, so that the bar is shown only
	 * once per load.
	 */
	private boolean loading = false;
	private long lastProgressTime = 0;

	ProgressChromeClient(BaseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView webView, int newProgress) {
		if (!this.fragment.isResumed()) {
			// ignore progress updates while the fragment is not resumed
			return;
		}

		// Example: the values 10, 40, 100 show the bar at 10, change nothing at 40 and hide it at
		// 100.
		if (newProgress == 100) {
			this.fragment.updateProgressBar(false, "");
			long currentTime = System.currentTimeMillis();
			loading = false;
		} else if (!loading) {
			this.lastProgressTime = System.currentTimeMillis();
			this.fragment.updateProgressBar(true, "");
			loading = true;
		}
	}
}
