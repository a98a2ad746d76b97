/*
 * Enforces the TLS pins on HTTPS web view loads and hands store, mail, PDF and phone links to
 * other apps. For a pinned HTTPS request, shouldInterceptRequest opens its own probe connection
 * with a PinnedHostnameVerifier. It then either blocks the request with an empty response or
 * returns null so the web view loads it normally. Load errors are replaced by a small HTML error
 * page, and HTTP auth requests go to the default handling.
 */
package de.talnolor.tls;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.Pair;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.talnolor.app.MainConfig;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.utils.AppInfo;
import de.talnolor.web.tls.pinning.PinSet;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class PinnedWebViewClient extends WebViewClient {

    private Context context;
    private PinnedHostnameVerifier tlsVerifier;

    public PinnedWebViewClient(@NonNull Context context) {
        this.context = context;
        // This verifier only answers which hosts are pinned and whether the config loaded; each
        // probe connection gets its own instance.
        tlsVerifier = new PinnedHostnameVerifier(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (uri == null) {
            return null;
        }
        if (!"https".equals(uri.getScheme())) {
            // Only HTTPS requests are checked
            return null;
        }
        if (!MainConfig.getInstance().isTlsPinningEnabled()) {
            // TLS pinning switched off in the configuration
            return null;
        }
        PinSet pins = tlsVerifier.findPinSet(uri.getHost());
        if (pins == null) {
            // No pinning for the current host, nothing to verify here
            return null;
        }

        if (!tlsVerifier.isConfigLoaded()) {
            // Invalid pin configuration => disable HTTPS!
            return new WebResourceResponse(null, null, null);
        }

        try {
            // The probe sends the same method and headers but no body, and its response is not
            // used; only whether connect() succeeds matters.
            HttpsURLConnection conn = (HttpsURLConnection) new URL(uri.toString()).openConnection();
            conn.setRequestMethod(request.getMethod());
            // Copy headers
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Make it work with certificate pinning
            conn.setHostnameVerifier(new PinnedHostnameVerifier(context));
            // Simulate loading request and make sure that PinnedHostnameVerifier was called
            conn.connect();
            conn.disconnect();
        } catch (IOException e) {
            // Make sure any SSL related problems make the request fail
            if (AppInfo.isLoggingEnabled()) {
                Log.e("TlsPinning", "Error in SSL pinning", e);
            }
            return new WebResourceResponse(null, null, null);
        }

        // The probe passed, so the web view now loads the URL over its own connection.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Example: a link whose path ends in report.pdf goes to an external viewer, as do market
        // and mailto links and any page on play.google.com.
        if ("market".equals(uri.getScheme()) // Play Store app
                || "play.google.com".equals(uri.getHost()) // Play Store in browser
                || "mailto".equals(uri.getScheme()) // Email client
                || (uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".pdf"))) { // PDF URL
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                if (AppInfo.isLoggingEnabled()) {
                    Log.e("PinnedWebViewClient", "No app to open " + uri, e);
                }
            }
            // Consumed even when no app can open the link, so the web view never loads these links
            // itself.
            return true;
        } else if ("tel".equals(uri.getScheme()) && hasTelephony()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(callIntent);
            return true;
        }
        return false;
    }

    private boolean hasTelephony() {
        return this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String safeDescription = description;

        // When the device is offline, the web view's own description is replaced by the app's
        // offline message.
        if (!AppInfo.isNetworkAvailable(context)) {
            safeDescription = context.getString(R.string.haf_error_device_offline);
        }

        view.loadDataWithBaseURL(null,
                "<html><head><title>" +
                        context.getString(R.string.haf_error_caption) +
                        "</title></head><body><h4>" +
                        context.getString(R.string.haf_error_caption) +
                        "</h4><p>" +
                        safeDescription +
                        "</p></body></html>", "text/html", "UTF-8",
                null);
    }

    private Pair<String, String> getAuthCredentials() {
        // No stored credentials, so the default auth handling applies
        return new Pair<>(null, null);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
        // Proceeds only when both user name and password are present; with the two nulls returned
        // above, the base class handles the request.
        final Pair<String, String> authCredentials = getAuthCredentials();
        if (authCredentials.first != null && authCredentials.second != null) {
            handler.proceed(authCredentials.first, authCredentials.second);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
}
