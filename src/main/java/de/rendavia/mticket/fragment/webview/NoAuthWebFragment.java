package de.rendavia.mticket.fragment.webview;

import android.webkit.WebViewClient;

import de.rendavia.mticket.fragment.web.BaseWebFragment;
import de.rendavia.mticket.fragment.web.WebClient;

/**
 * A web fragment without any authentication applied.
 */
public class NoAuthWebFragment extends BaseWebFragment {

    /**
     * The same value as CallbackWebFragment.ID.
     */
    public static final String ID = "a";

    private WebClient webViewClient;

    /**
     * Create fragment.
     *
     * @param url The initial url to load and display.
     */
    public NoAuthWebFragment(final String url) {
        super(url);
    }

    /**
     * Create fragment.
     *
     * @param url      The initial url to load and display.
     * @param headline headline to display.
     */
    public NoAuthWebFragment(final String url, final String headline) {
        super(url, headline);
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        // The client is created once and reused, so later calls return the same instance and the
        // error listener is registered only once.
        if (webViewClient == null) {
            webViewClient = new WebClient(getActivity());
            webViewClient.setErrorListener(this);
        }
        return webViewClient;
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        getNavigationController().setTitle((CharSequence) getHeadline());
    }

    /**
     * Always false: this fragment never asks for user authentication.
     */
    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

}
