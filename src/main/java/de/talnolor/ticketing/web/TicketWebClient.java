package de.talnolor.ticketing.web;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import de.talnolor.tls.PinnedWebViewClient;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

class TicketWebClient extends PinnedWebViewClient {

	final WebTicketFragment fragment;

	TicketWebClient(WebTicketFragment fragment, Context ctx) {
		super(ctx);
		this.fragment = fragment;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// show an offline hint instead of the error description when there is no network
		String desc = description;
		if (!AppInfo.isNetworkAvailable(fragment.getContext())) {
			desc = fragment.getContext().getString(R.string.haf_error_device_offline);
		}

		// load a simple internal error page
		webView.loadDataWithBaseURL(null, "<html><head><title>" + fragment.getContext().getResources().getString(R.string.haf_error_caption) + "</title></head>"
			+ "<body><h4>" + fragment.getContext().getResources().getString(R.string.haf_error_caption) + "</h4>"
			+ "<p>" + desc + "</p></body></html>", "text/html", "UTF-8", null);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri startUri = Uri.parse(url);
		Uri ticketUri = Uri.parse(fragment.url);

		String startHost = startUri.getHost();
		String ticketHost = ticketUri.getHost();

		// in general, the host should be the same all over the page
		// if this is different, we try to open the link with our link opener
		if (startHost != null && !startHost.equalsIgnoreCase(ticketHost)) {
			if (AppInfo.canOpenUrl(fragment.getContext(), url)) {
				fragment.linkOpener.open(fragment.getContext(), url);
			} else {
				new AlertDialog.Builder(fragment.getContext()).setTitle(R.string.haf_error_caption)
					.setMessage(R.string.haf_error_no_browser_installed)
					.setPositiveButton(R.string.haf_ok, null).show();
			}
			return true;
		}

		return false;
	}
}
