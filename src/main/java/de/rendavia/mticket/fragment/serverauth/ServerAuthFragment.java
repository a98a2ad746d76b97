/*
 * Hosts the login web page of an AuthProvider and sends the outcome back to the fragment's caller.
 * The constructor opens the provider's auth URI and stores the provider in the arguments, and
 * onCreate restores it. createWebViewClient then builds a CallbackWebViewClient that watches the
 * provider's done URI and calls this fragment back. onDone reads the request code and any error
 * parameters from the done URI's query, delivers them with RESULT_OK and pops the fragment.
 */
package de.rendavia.mticket.fragment.serverauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebViewClient;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.fragment.web.BaseWebFragment;
import de.rendavia.mticket.fragment.webcallback.CallbackListener;
import de.rendavia.mticket.fragment.webcallback.CallbackWebViewClient;
import de.rendavia.mticket.model.auth.AuthProvider;
import de.rendavia.mticket.servers.ServerTable;

import java.net.URI;

/**
 * A web view which implements authentication against a supplied instance of
 * {@link AuthProvider}.
 * <br>
 * After authentication, the fragment will
 * disappear automatically and the request code found in the done uri will be delivered to the
 * caller of this fragment.
 */
public class ServerAuthFragment extends BaseWebFragment implements CallbackListener {

    private static final String TAG = "a";

    /**
     * Private argument key under which the provider is stored as a Parcelable.
     */
    private static final String EXTRA_SERVER = ServerAuthFragment.class.getName() + ".SERVER";

    public static final String EXTRA_SERVER_ID = ServerAuthFragment.class.getName() + ".SERVER_ID";

    public static final String EXTRA_REQUEST_CODE = ServerAuthFragment.class.getName() + ".REQUEST_CODE";

    public static final String EXTRA_ERROR = ServerAuthFragment.class.getName() + ".ERROR";

    public static final String EXTRA_ERROR_MESSAGE = ServerAuthFragment.class.getName() + ".ERROR_MESSAGE";

    private CallbackWebViewClient webViewClient;

    private AuthProvider server;

    /**
     * Empty public constructor.
     */
    public ServerAuthFragment() {
        // empty on purpose
    }

    /**
     * The provider's auth URI becomes the initial page.
     */
    public ServerAuthFragment(final AuthProvider server, final String headline) {
        super(server.getAuthUri(), headline);
        initArguments().putParcelable(EXTRA_SERVER, server);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored from the arguments, so the provider also exists after recreation.
        // createWebViewClient needs it and therefore must run after onCreate.
        server = getArguments().getParcelable(EXTRA_SERVER);
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        if (webViewClient == null) {
            // No cancel URL is passed. The client is created once and reused on later calls.
            webViewClient = new CallbackWebViewClient(getActivity(), server.getDoneUri(), null, this);
            webViewClient.setErrorListener(this);
        }
        return webViewClient;
    }

    @Override
    public final void onDone(final URI uri) {
        // Converted to an android Uri to use getQueryParameter.
        final Uri u = Uri.parse(uri.toString());
        final String requestCode = u.getQueryParameter(server.getRequestCodeParameter());
        // A missing request code is only logged; the result is still delivered with a null code.
        if (requestCode == null) {
            LogCat.w(TAG, "onBrowserInteractionDone: requestCodeParam \"" + server.getRequestCodeParameter() + "\" not found in doneUri=" + uri);
        }

        final Intent intent = new Intent();
        intent.putExtra(EXTRA_SERVER_ID, server.getId());
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        // Error extras are added only when the provider names the parameters, and they can still
        // be null if the URI lacks them.
        if (server.getRequestErrorParameter() != null) {
            intent.putExtra(EXTRA_ERROR, u.getQueryParameter(server.getRequestErrorParameter()));
        }
        if (server.getRequestErrorDescriptionParameter() != null) {
            intent.putExtra(EXTRA_ERROR_MESSAGE, u.getQueryParameter(server.getRequestErrorDescriptionParameter()));
        }

        // Delivered before popping, so the result goes out while the fragment is still on the back
        // stack.
        deliverResult(Activity.RESULT_OK, intent);

        getEosFragmentManager().popBackStack();
    }

    @Override
    public final void onCancel() {
        getEosFragmentManager().popBackStack();
    }

    @Override
    public boolean isReady() {
        // Closing goes through popFragment so the server reload runs first.
        popFragment();
        return true;
    }

    @Override
    protected final void popFragment() {
        // reload all servers before closing the fragment
        new ServerTable(getContext()).queryAll(null, true, null);

        BackendManager.getActiveBackend();
        getEosFragmentManager().popBackStack();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

}
