/*
 * Builds a "What's new" alert dialog whose content is a WebView loading the URL configured in
 * AppConfig. The view is created, and the page starts loading, in the constructor, before the
 * dialog is shown. WhatsNewWebViewClient calls isSkipUrl on each navigation and dismisses the
 * dialog when the skip link is opened. Callers get the dialog from getDialog and can attach a
 * dismiss listener.
 */
package de.talnolor.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class WhatsNewDialog {

    private final Context context;
    AlertDialog dialog;

    public WhatsNewDialog(@NonNull final Activity context) {
        this.context = context;

        AlertDialog.Builder builder;
        // On phones the builder uses a full-screen light theme with no title bar; on tablets it
        // uses the default dialog theme.
        if(!AppInfo.isTablet) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setView(createView());
        dialog = builder.create();
    }

    @SuppressLint({"InflateParams", "SetJavaScriptEnabled"})
    private ViewGroup createView() {
        ViewGroup newsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_dialog_whats_new, null);
        WebView webView = (WebView) newsView.findViewById(R.id.webview_whats_new);
        // The client is given this object so that a tap on the skip link inside the page can
        // dismiss the dialog.
        webView.setWebViewClient(new WhatsNewWebViewClient(this, context));
        WebSettings settings = webView.getSettings();
        // These settings let a page loaded from a file URL read other file URLs and content from
        // any origin, and they run the page's scripts; the lint warnings for inflating with no
        // parent and for enabling scripts are suppressed above.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(AppConfig.getInstance().getWhatsNewUrl());
        return newsView;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Checks whether the url is the skip link
     * @param url the url to check
     * @return true for the skip link
     */
    boolean isSkipUrl(String url) {
        return "whatsnew://skip".equals(url);
    }

    /**
     * Sets a listener for close actions on the dialog.
     *
     * @param listener the listener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Sets the listener on the dialog already built in the constructor, the same object
        // getDialog returns.
        dialog.setOnDismissListener(listener);
    }
}
