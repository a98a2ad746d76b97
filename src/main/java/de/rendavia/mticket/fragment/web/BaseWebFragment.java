/*
 * Base for screens that show a single web page in a WebView. The URL and headline are stored in
 * the arguments bundle under "redirect_url" and "headline", with optional "zoom_density" and
 * "zoom_enabled". onCreateView configures the WebView with the subclass's createWebViewClient and
 * a ProgressChromeClient, then loads the URL or restores saved state. While the fragment is
 * started it is registered as a ReadyCheck, so isReady can use a back step to move the WebView
 * back in its history. Network errors passed to onLoadError hide the page and offer a retry or
 * leaving through RetryClickListener and CancelClickListener.
 */
package de.rendavia.mticket.fragment.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.ReadyCheck;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rentero.mobile.android.R;

import java.util.HashMap;

public abstract class BaseWebFragment extends RenteroFragment implements View.OnTouchListener, WebErrorListener, ReadyCheck {

    public final static String TAG = "a";

    /**
     * Package-private because RetryClickListener and CancelClickListener change its visibility and
     * reload it.
     */
    WebView webView;

    public BaseWebFragment() {
    }

    public BaseWebFragment(String url) {
        this(url, "");
    }

    /**
     * The values go into the bundle from initArguments, which onCreateView and getHeadline later
     * read through getArguments.
     */
    public BaseWebFragment(String url, String headline) {
        Bundle arg = this.initArguments();
        arg.putString("redirect_url", url);
        arg.putString("headline", headline);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout view = (LinearLayout) inflater.inflate(
            R.layout.fragment_view_web, container, false);

        this.webView = (WebView) view.findViewById(R.id.rentero_webview);
        this.mProgressbarHorizontal = (RelativeLayout) view.findViewById(R.id.progressbar_horizontal);
        this.mProgressbarText = (TextView) view.findViewById(R.id.progressbar_text);

        // Remote debugging of web contents is turned on only for debuggable builds, and only on
        // API 19 and up, where the call exists.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) &&
            (0 != (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
            ) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // A missing "redirect_url" fails at once with a RuntimeException instead of showing an
        // empty page.
        if (!this.hasArguments() || !this.getArguments().containsKey("redirect_url")) {
            throw new RuntimeException("No Argument 'URL' found! You have to provide this argument here.");
        }

        String redirectUrl = this.getArguments().getString("redirect_url");

        if (null != this.webView) {
            this.webView.setWebViewClient(this.createWebViewClient());
            this.webView.setWebChromeClient(new ProgressChromeClient(this));
            this.webView.setOnTouchListener(this);
            this.webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
            // Caching and saved form data are turned off and JavaScript is turned on. Built-in
            // zoom controls, zoom support and wide viewport all follow the same isZoomEnabled
            // value.
            this.webView.getSettings().setAppCacheEnabled(false);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setBuiltInZoomControls(this.isZoomEnabled());
            this.webView.getSettings().setSupportZoom(this.isZoomEnabled());
            this.webView.getSettings().setUseWideViewPort(this.isZoomEnabled());
            this.webView.getSettings().setDefaultZoom(this.getZoomDensity());
            this.webView.getSettings().setSaveFormData(false);
            // The password-saving setting is changed only on versions below API 18.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.webView.getSettings().setSavePassword(false);
            }
        }

        // After recreation, restoreState brings back the WebView's page and history from what
        // saveState wrote in onSaveInstanceState, instead of loading the URL again.
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            // The URL is loaded with an empty map of extra headers.
            this.webView.loadUrl(redirectUrl, new HashMap<String, String>());
        }

        return view;
    }

    protected abstract WebViewClient createWebViewClient();

    @Override
    public void onStart() {
        super.onStart();

        this.mActivity.addReadyCheck(this);
    }

    @Override
    public void onStop() {
        this.mActivity.removeReadyCheck(this);

        super.onStop();
    }

    @SuppressLint("NewApi")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogCat.v(TAG, "onSaveInstanceState");
        // saveState stores the WebView state in the same bundle, for onCreateView to restore. On
        // API 21 and up, cookies are also flushed to storage at this point.
        this.webView.saveState(outState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void onDestroyView() {

        //Clear webview database.
        WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(getActivity());
        // Each time the view is destroyed, stored form data and HTTP auth credentials are cleared.
        // Stored usernames and passwords are cleared only below API 18.
        if (null != webViewDatabase) {
            if (webViewDatabase.hasFormData()) {
                webViewDatabase.clearFormData();
            }
            if (webViewDatabase.hasHttpAuthUsernamePassword()) {
                webViewDatabase.clearHttpAuthUsernamePassword();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (webViewDatabase.hasUsernamePassword()) {
                    webViewDatabase.clearUsernamePassword();
                }
            }
        }

        if (null != this.webView) {
            // Any load still running is stopped before the view is torn down.
            this.webView.stopLoading();
        }

        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // On a press or a release, the touched view requests focus if it does not already have it.
        // Returning false leaves the event to the WebView's normal handling.
        switch (event.getAction()) {
            //When the users finger touches the screen

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:

                if (null != v && !v.hasFocus()) {
                    v.requestFocus();
                }

                break;
        }

        return false;
    }

    protected void popFragment() {
        // Leaves this screen; CancelClickListener calls it from the error dialog.
        getEosFragmentManager().popBackStack();
    }

    @Override
    protected void setupNavigation() {
        getNavigationController().setTitle((CharSequence) this.getHeadline());
        getNavigationController().refresh();
    }

    final protected String getHeadline() {
        // Returns "" when there are no arguments, no "headline" key or a null value, so the title
        // is never null.
        if (this.hasArguments() && this.getArguments().containsKey("headline") && null != this.getArguments().getString("headline")) {
            return this.getArguments().getString("headline");
        } else {
            return "";
        }
    }

    /**
     * Falls back to MEDIUM both when "zoom_density" is absent and when valueOf throws. For
     * example, "FAR" gives ZoomDensity.FAR, while "far" or a null value gives MEDIUM, because
     * valueOf is case-sensitive and throws on null.
     */
    private WebSettings.ZoomDensity getZoomDensity() {
        try {
            WebSettings.ZoomDensity defaultDensity = WebSettings.ZoomDensity.MEDIUM;

            if (this.hasArguments() && this.getArguments().containsKey("zoom_density")) {
                return WebSettings.ZoomDensity.valueOf(this.getArguments().getString("zoom_density"));
            }

            return defaultDensity;
        } catch (Exception e) {

            return WebSettings.ZoomDensity.MEDIUM;
        }
    }

    private boolean isZoomEnabled() {
        // Zoom stays enabled unless the arguments explicitly set "zoom_enabled" to false.
        if (this.hasArguments() && this.getArguments().containsKey("zoom_enabled")) {
            return this.getArguments().getBoolean("zoom_enabled", true);
        }

        return true;
    }

    @Override
    public final void onLoadError(int errorCode) {
        // Only host-lookup, connect and timeout errors open the dialog; other error codes are
        // ignored here. WebClient has already called stopLoading before it reports the error.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
            || errorCode == WebViewClient.ERROR_CONNECT
            || errorCode == WebViewClient.ERROR_TIMEOUT) {

            // The page stays hidden while the dialog is open; each of the two buttons makes it
            // visible again.
            this.webView.setVisibility(View.INVISIBLE);

            AlertDialog.Builder popup = HttpErrorDialog.buildErrorDialog(getContext(), new HttpResponseStatus(2));
            popup.setPositiveButton(R.string.error_network_buy_timeout_retry, new RetryClickListener(this));
            popup.setNegativeButton(R.string.error_network_buy_timeout_cancel, new CancelClickListener(this));
            // The neutral button is removed and the dialog cannot be cancelled, so the user has to
            // choose retry or cancel.
            popup.setNeutralButton(null, null);
            popup.setCancelable(false);
            popup.create().show();
        }
    }

    @Override
    public boolean isReady() {
        // Returns true after stepping back in the WebView's history. Returns false when there is
        // no earlier page to go back to.
        if (null != this.webView && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }

        return false;
    }
}
