/*
 * Shows the flyout's centered progress bar while the web page loads and makes it invisible at 100
 * percent, painting the content container white on every progress update.
 */
package de.talnolor.maps.flyout;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

	final LocationFlyout flyout;

	ProgressWebChromeClient(LocationFlyout flyout) {
		this.flyout = flyout;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		flyout.contentGroup.setBackgroundColor(Color.WHITE);
		super.onProgressChanged(webView, progress);

		if (progress == 100) {
			flyout.progressBar.setVisibility(View.INVISIBLE);
		} else {
			flyout.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
