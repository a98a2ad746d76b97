package de.talnolor.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A screen that shows a web page. Links to web pages open in the screen; other links are offered
 * to {@link #handleDeepLink(String)} and else to the apps that handle them. A page that is a
 * widget of the app (such as the realtime widget) is told when it is loaded and shown again.
 */
public class UrlPage extends TalnolorFragment {

    /** The screen to return to. */
    protected final TalnolorFragment parent;
    private final String url;
    private final boolean widget;
    private final boolean javaScriptEnabled;
    @Nullable
    private WebView webView;
    @Nullable
    private ProgressBar progress;

    public UrlPage(TalnolorFragment parent, String url, String title, boolean widget) {
        this(parent, url, title, widget, true);
    }

    public UrlPage(TalnolorFragment parent, String url, String title, boolean widget, boolean javaScriptEnabled) {
        this.parent = parent;
        this.url = url;
        this.widget = widget;
        this.javaScriptEnabled = javaScriptEnabled;
        if (title != null) {
            setTitleText(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webView == null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            webView = new WebView(inflater.getContext());
            progress = new ProgressBar(inflater.getContext());
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
            webView.getSettings().setDomStorageEnabled(javaScriptEnabled);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String target) {
                    return openLink(target);
                }

                @Override
                public void onPageFinished(WebView view, String loaded) {
                    if (!widget) {
                        hideProgress();
                    } else {
                        subscribeOnce();
                    }
                }
            });
            loadWithQuery(null, false);
        }
        View frame = (View) webView.getParent();
        if (frame.getParent() != null) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        return frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (widget && webView != null) {
            resubscribe();
        }
    }

    private boolean openLink(String target) {
        if (handleDeepLink(target)) {
            return true;
        }
        Uri uri = Uri.parse(target);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no app handles the link: it stays unopened
        }
        return true;
    }

    /**
     * Handles a link of the page that is no web page.
     *
     * @return whether the link was handled
     */
    protected boolean handleDeepLink(String url) {
        return false;
    }

    /**
     * Loads the page with the query parameters appended.
     *
     * @param query  the parameters ("a=1&amp;b=2"), or null for none
     * @param reload whether the page is loaded again even if it is shown
     */
    public void loadWithQuery(@Nullable String query, boolean reload) {
        if (webView == null || url == null) {
            return;
        }
        String target = query == null || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        if (reload || !target.equals(webView.getUrl())) {
            webView.loadUrl(target);
        }
    }

    /**
     * Hides the progress shown while the page loads; a widget page hides it when its state arrived.
     */
    public void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    public void executeJavaScript(String script) {
        if (webView != null && javaScriptEnabled) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Loads the page again.
     */
    protected void reloadData() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Lets a widget page fetch its state again when it is shown again.
     */
    protected void resubscribe() {
    }

    /**
     * Lets a widget page fetch its state once its page is loaded.
     */
    public void subscribeOnce() {
    }
}
