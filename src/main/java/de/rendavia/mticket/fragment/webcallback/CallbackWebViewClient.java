package de.rendavia.mticket.fragment.webcallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.UriUtil;
import de.rendavia.mticket.fragment.web.WebClient;

import java.net.URI;

/**
 * Based on {@link WebClient} but will stop loading as soon
 * as the done or cancel uri was encountered.
 */
public class CallbackWebViewClient extends WebClient {

    /**
     * The fixed tag for logging purposes.
     */
    private static final String TAG = "b";

    private final Context context;

    private final URI doneUri;

    /**
     * Uri to cancel the done process.
     */
    private final URI cancelUri;

    private final CallbackListener listener;

    /**
     * Set by the first done or cancel match, or by markFinished. After that the listener is never
     * called again.
     */
    private boolean finished = false;

    /**
     * Create webviewclient, using the given arguments.
     *
     * @param context The context of the web view to bind to.
     * @param doneUrl A url that, if loaded, will finish the callback webview.
     * @param cancelUrl A url that, if loaded, will cancel the callback webview.
     * @param listener Listener that will be issued as soon as a done or cancel uri is reached.
     */
    public CallbackWebViewClient(final Context context, final String doneUrl,
                                 final String cancelUrl, final CallbackListener listener) {
        super(context);
        this.context = context;
        this.doneUri = UriUtil.toUri(doneUrl);
        // ServerAuthFragment passes a null cancelUrl here.
        this.cancelUri = UriUtil.toUri(cancelUrl);
        this.listener = listener;
    }

    /*
     * If the new location is the done or cancel uri, the listener is notified
     * and true is returned to prevent the web view from loading the new url.
     */

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        LogCat.v(TAG, "shouldOverrideUrlLoading url="+url);

        // Matching uses UriUtil.isSameOrigin, not full url equality. Done is tested first, so a
        // url that matches both counts as done.
        final URI uri = UriUtil.toUri(url);
        if (UriUtil.isSameOrigin(doneUri, uri)) {
            onDoneReached(view, uri);
            // Returning true keeps the WebView from loading the done url.
            return true;
        } else if (UriUtil.isSameOrigin(cancelUri, uri)) {
            onCancelReached(view);
            // Returning true keeps the WebView from loading the cancel url.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /*
     * If we are heading to the done or cancel uri, stop loading and notify the listener.
     */

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        LogCat.v(TAG, "onPageStarted current url= "+url);
        LogCat.v(TAG, "onPageStarted done url="+doneUri);
        LogCat.v(TAG, "onPageStarted cancel url="+cancelUri);

        // WebView does not call shouldOverrideUrlLoading for loads started with loadUrl, so the
        // same check is repeated here. For matched urls the base onPageStarted is skipped.
        final URI uri = UriUtil.toUri(url);
        if (UriUtil.isSameOrigin(doneUri, uri)) {
            onDoneReached(view, uri);
        } else if (UriUtil.isSameOrigin(cancelUri, uri)) {
            onCancelReached(view);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Loading is stopped on every match, but the listener fires only once.
     */
    private void onDoneReached(final WebView webView, final URI uri) {
        // stop loading as soon as the done url is reached
        webView.stopLoading();
        // catch multiple calls
        if (!finished) {
            finished = true;
            listener.onDone(uri);
        }
    }

    private void onCancelReached(final WebView webView) {
        // stop loading as soon as the cancel url is reached
        webView.stopLoading();
        // catch multiple calls
        if (!finished) {
            finished = true;
            listener.onCancel();
        }
    }

    /**
     * Makes every later done or cancel match silent, apart from the stopLoading call.
     */
    public final void markFinished() {
        finished = true;
    }

}
