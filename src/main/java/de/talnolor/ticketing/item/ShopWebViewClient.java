/*
 * Hands special callback URLs of a shop page to its controller instead of letting the page load
 * them, and replaces any load error with a small local page. The controller decides which URLs
 * count as callbacks; the URL is checked in three load hooks, and the page-start hook also stops
 * the load before handing it off.
 */
package de.talnolor.ticketing.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import de.talnolor.tls.PinnedWebViewClient;

import es.treenovum.desktop_app.ui.R;

class ShopWebViewClient extends PinnedWebViewClient {

    final ShopWebController host;

    ShopWebViewClient(ShopWebController host, Context ctx) {
        super(ctx);
        this.host = host;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            // Stopping the failed load and blanking the view are each wrapped so that a failure in
            // either step still lets the error page below be loaded.
            webView.stopLoading();
        } catch (Exception ignored) {
        }
        try {
            webView.clearView();
        } catch (Exception ignored) {
        }

        // The error page carries only the localized caption as its title and a dash as its body,
        // and is loaded without a base URL.
        webView.loadDataWithBaseURL(null, "<html><head><title>" + host.context.getResources().getString(R.string.haf_error_caption) + "</title></head>"
                + "<body>-</body></html>", "text/html", "UTF-8", null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (host.isCallbackUrl(url)) {
            host.handleCallbackUrl(url);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (host.isCallbackUrl(url)) {
            view.stopLoading();
            host.handleCallbackUrl(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (host.isCallbackUrl(url)) {
            host.handleCallbackUrl(url);
        }
    }
}
