package de.rendavia.mticket.fragment.webcallback;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import de.rendavia.mticket.fragment.web.BaseWebFragment;

import java.net.URI;

/**
 * A web fragment, that is able to react on callback urls.
 * It will stop loading as soon as a callback url is about to be loaded
 * and issue {@link CallbackListener}.
 */
public class CallbackWebFragment extends BaseWebFragment implements CallbackListener {

    public static final String ID = "a";

    private CallbackWebViewClient webViewClient;

    private boolean authRequired = true;

    /**
     * Empty public constructor.
     */
    public CallbackWebFragment() {
        // empty on purpose
    }

    /**
     * Create fragment.
     *
     * @param url The initial url to load and display.
     * @param doneUrl The done url to catch.
     * @param cancelUrl The cancel url to catch.
     * @param headline headline to display.
     * @param authRequired Whether user authentication is required.
     */
    public CallbackWebFragment(final String url, final String doneUrl, final String cancelUrl,
                               final String headline, final boolean authRequired) {
        super(url, headline);
        // The null checks run after super(url, headline) because the super call must come first.
        // The url has already been passed to the base class by then.
        if (url == null) throw new NullPointerException("url");
        if (doneUrl == null) throw new NullPointerException("doneUrl");
        // Only doneUrl is required. A null cancelUrl is stored as is.
        initArguments().putString("done_url", doneUrl);
        initArguments().putString("cancel_url", cancelUrl);
        initArguments().putBoolean("auth_required", authRequired);
    }

    /**
     * Marking the client finished first means a done or cancel url that arrives late never calls
     * onDone or onCancel on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (webViewClient != null) {
            webViewClient.markFinished();
        }
        super.onDestroy();
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        if (webViewClient == null) {
            final String doneUrl = getArguments().getString("done_url");
            final String cancelUrl = getArguments().getString("cancel_url");
            webViewClient = new CallbackWebViewClient(getActivity(), doneUrl, cancelUrl, this);
            webViewClient.setErrorListener(this);
        }
        return webViewClient;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument defaults to true, the same as the field, so a fragment made with the
        // empty constructor requires authentication.
        authRequired = getArguments().getBoolean("auth_required", true);
    }

    @Override
    public boolean isAuthenticationRequired() {
        return authRequired;
    }

    @Override
    public final void onDone(final URI uri) {
        // The fragment is popped before RESULT_OK is delivered, and the result carries no data.
        // The done uri itself is not used here.
        getEosFragmentManager().popBackStack();
        deliverResult(Activity.RESULT_OK, null);
    }

    @Override
    public final void onCancel() {
        // Cancelling only pops the fragment and delivers no result.
        getEosFragmentManager().popBackStack();
    }

}
