/*
 * Hosts the web ticket shop or settings page in a script-enabled web view and links it to the app.
 * The page talks back through a script bridge that reads this fragment's shop context,
 * reconstruction key and value store, while a web client keeps navigation on the page's host.
 * While attached, the fragment receives VIEW intents and passes any auth code in them to the page
 * by calling a script function. Leaving either asks first or returns directly to the parent
 * screen, depending on the flag given at construction.
 */
package de.talnolor.ticketing.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.IntentHandler;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

import org.json.JSONObject;

import java.util.List;

public class WebTicketFragment extends TalnolorFragment implements IntentHandler {

    /**
     * Fragment to return to when leaving
     */
    @Nullable
    TalnolorFragment parentFragment;

    /**
     * URL for the web ticketing service
     */
    @NonNull
    String url;

    /**
     * Shop or product id handed to the page through the bridge; it is empty for the settings page.
     */
    @NonNull
    String shopContext;

    /**
     * Reconstruction key, e.g. a product id
     */
    @NonNull
    String reconstructionKey;

    /**
     * Js value store, used to proxy context information from native to JS
     */
    @NonNull
    JsValueStore valueStore;

    /**
     * Set in onCreateView; setAuthCode uses it to call into the page.
     */
    private WebView webView;

    /**
     * When true, dismissing the screen asks the user before going back to the parent.
     */
    private boolean confirmLeave;

    /**
     * Used to open external links
     */
    @NonNull
    LinkOpener linkOpener;

    public WebTicketFragment(@NonNull TalnolorActivityHost app, @NonNull String url, @NonNull String shopContext,  @NonNull  String reconstructionKey, @Nullable TalnolorFragment parentFragment, boolean confirmLeave) {
        super(app);

        this.parentFragment = parentFragment;

        this.url = url;
        this.shopContext = shopContext;
        this.reconstructionKey = reconstructionKey;
        this.valueStore = new JsValueStore();

        this.confirmLeave = confirmLeave;

        this.linkOpener = LinkOpenerProvider.getDefault();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // receive VIEW intents, e.g. carrying an auth code
        talnolorContext.getIntentHandlers().register(this, "android.intent.action.VIEW");

        getContext();
        addDefaultMenuActions();
        // Dismissal goes through onDismissed so that the leave question can intercept it.
        setDismissCallback(() -> {
            onDismissed();
        });
    }

    private void onDismissed() {
        if (confirmLeave) {
            showLeaveDialog();
        } else {
            getViewNavigator().showScreen(parentFragment, null, 9);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Removes the VIEW handler registered in onAttach, so intents stop reaching this fragment
        // once it is detached.
        talnolorContext.getIntentHandlers().unregister("android.intent.action.VIEW");
        getContext();
    }

    @Override
    @SuppressLint( {"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haf_screen_ticket_web, container, false);
        webView = (WebView) view.findViewById(R.id.ticket_web_content);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        // add javascript bridge with our program logic
        webView.addJavascriptInterface(new TicketJavascriptBridge(this), "WebViewTicketing");

        webView.setWebChromeClient(new WebChromeClient());
        // The web client is set before loadUrl, so the very first page load already goes through
        // its host check and error page.
        webView.setWebViewClient(new TicketWebClient(this, getContext()));
        webView.loadUrl(url);

        return view;
    }

    public void setAuthCode(String code) {
        // we currently pass the code (one-time token) as argument of a javascript function "setAuthCode";
        // it is quoted as a JS string, and % is escaped since javascript: URLs get percent-decoded
        webView.loadUrl("javascript:setAuthCode(" + JSONObject.quote(code).replace("%", "\\u0025") + ")");
    }

    @Override
    public void handleIntent(@NonNull Intent i) {
        if (i.getData() != null) {
            Uri data = i.getData();
            List<String> segments = data.getPathSegments();
            // Only the first path segment is used, and only to check that one is present. For
            // example, a URI ending in /auth?code=abc passes the code abc, while a URI without a
            // path segment or without a code is ignored.
            String path = segments != null && segments.size() > 0 ? segments.get(0) : null;
            String code = data.getQueryParameter("code");

            if (code != null && path != null) {
                setAuthCode(code);
            }
        }
    }

    private void showLeaveDialog() {
        // Yes returns to the parent screen; No or cancelling keeps the user on the page.
        new AlertDialog.Builder(getContext()).setTitle(title)
            .setMessage(getString(R.string.haf_ticket_leave_dialog_question))
            .setPositiveButton(getString(R.string.haf_yes), (dialog, which) -> onLeaveConfirmed(dialog, which))
            .setNegativeButton(getString(R.string.haf_no), null).setCancelable(true).show();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        // parentFragment may be null and is passed to the navigator as it is.
        getViewNavigator().showScreen(parentFragment, null, 9);
    }

}
