/*
 * WebView client for the "What's new" page. It dismisses the dialog and consumes the navigation
 * when the skip link is opened. Every other URL is handled by PinnedWebViewClient.
 */
package de.talnolor.intro;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import de.talnolor.tls.PinnedWebViewClient;

/**
 * Closes the dialog when the skip link is opened
 */
class WhatsNewWebViewClient extends PinnedWebViewClient {

    final WhatsNewDialog dialog;

    WhatsNewWebViewClient(final WhatsNewDialog dialog, final Context context) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * This string-based callback is the one used before API 21; returning true stops the WebView
     * from loading the skip link.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (dialog.isSkipUrl(url)) {
            dialog.dialog.dismiss();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * From API 21 the request-based callback is used; it does the same skip check on the request
     * URL, so the link closes the dialog on every API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (dialog.isSkipUrl(request.getUrl().toString())) {
            dialog.dialog.dismiss();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
