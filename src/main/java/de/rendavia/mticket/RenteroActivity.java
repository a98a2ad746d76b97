/*
 * Hosts the shop screens. It keeps a headless CartFragment that survives recreation, and it saves
 * and restores the FragmentNavigator and the FragmentRequestRegistry with the instance state.
 * Browser callback uris come in through onCreate or onNewIntent and reach forwardIntent. There the
 * registry finds the fragment that registered the uri, and that fragment receives
 * onActivityResult. Session and settings listeners are added in onCreate and removed in onDestroy.
 * Back presses go to the drawer, then to the ready checks, then to the navigator's back stack.
 * Server errors show as dialogs only while the activity is not finishing.
 */
package de.rendavia.mticket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.cart.CartFragment;
import de.rendavia.mticket.model.PaymentRedirect;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.view.NavigationBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity that hosts the shop screens. It keeps the cart in a headless CartFragment, forwards
 * browser callbacks to the fragments waiting for them and shows server errors.
 */
public class RenteroActivity extends RenteroFragmentActivity {

    public static final String TAG = "RenteroActivity";

    /**
     * forwardIntent attaches the registered request's data under this key to the intent the
     * fragment receives.
     */
    public static final String EXTRA_DATA = RenteroActivity.class.getName() + ".DATA";

    /** The extra under which the library's screen starters hand over what to show (see RenteroIntentBuilder). */
    private static final String LIBRARY_DATA = "de.rendavia.mticket.RenteroLibrary.DATA";

    /**
     * Tag of the headless CartFragment, looked up again after recreation so the existing instance
     * is reused.
     */
    private static final String CART_TAG = RenteroActivity.class.getName() + ".CART";

    /**
     * Shown while the ticket inspection data is prepared; ProgressHider hides it again.
     */
    ProgressDialog inspectionDialog;

    /**
     * getLauncherFragment and getFragmentConfig both return this same instance.
     */
    private CartFragment launcherFragment;

    private FragmentRequestRegistry requestRegistry;

    /**
     * Asked in insertion order on each back press. addReadyCheck keeps duplicates out.
     */
    private final List<ReadyCheck> readyChecks = new ArrayList<>();

    private final SessionChangeListener sessionListener = new SessionChangeListener(this);

    private final SettingsChangeListener settingsListener = new SettingsChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the saved state is restored and before forwardIntent runs, because both
        // use it.
        requestRegistry = new FragmentRequestRegistry(this, getSupportFragmentManager());
        inspectionDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it by pressing back.
        inspectionDialog.setCancelable(false);

        // After a configuration change the fragment manager already holds the cart, so it is found
        // here and not created twice.
        launcherFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CART_TAG);
        if (launcherFragment == null) {
            launcherFragment = new CartFragment();
            // commitNow adds the fragment synchronously, so the cart exists before the rest of
            // onCreate and any later fragment uses it.
            getSupportFragmentManager().beginTransaction().add(launcherFragment, CART_TAG).commitNow();
        }

        // Each listener added here has a matching removal in onDestroy. The two must stay paired.
        MobileShopSession.addSessionListener(sessionListener);
        MobileShopSession.addDynamicContentListener(settingsListener);
        new LogServiceStarter(this).run();

        // On recreation only the navigator and the registry are restored. The library data and the
        // intent are not dispatched again, so the start screen is not opened twice.
        if (savedInstanceState != null) {
            fragmentNavigator.restoreState(savedInstanceState);
            if (FragmentRequestRegistry.hasSavedState(savedInstanceState)) {
                requestRegistry.restoreState(savedInstanceState);
            }
        } else {
            final Bundle data = getIntent().getBundleExtra(LIBRARY_DATA);
            // A missing library bundle is replaced by an empty one. This first dispatch passes
            // true, while onNewIntent passes false.
            RenteroSdk.dispatchAction(this, data != null ? data : new Bundle(), true);
            forwardIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, which restartActivity relaunches.
        setIntent(intent);
        // An intent with a data uri is handled as a browser callback. Any library data in the same
        // intent is then ignored.
        if (intent.getData() != null) {
            forwardIntent(intent);
        } else if (intent.getBundleExtra(LIBRARY_DATA) != null) {
            RenteroSdk.dispatchAction(this, intent.getBundleExtra(LIBRARY_DATA), false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentNavigator.saveState(outState);
        requestRegistry.saveState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentNavigator.setPaused(false);
    }

    @Override
    protected void onPause() {
        // The navigator is marked paused before super.onPause and unpaused only after
        // super.onResume, so it is never unpaused while the activity is not resumed.
        fragmentNavigator.setPaused(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MobileShopSession.removeSessionListener(sessionListener);
        MobileShopSession.removeDynamicContentListener(settingsListener);
        if (inspectionDialog != null) {
            inspectionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When closeDrawerIfOpen returns false, the press ends here, and no ready check or back
        // stack pop runs.
        if (!closeDrawerIfOpen()) {
            return;
        }
        // A ready check that answers true has taken the back press itself (for example to ask
        // whether to save changes).
        for (ReadyCheck check : readyChecks) {
            if (check.isReady()) {
                return;
            }
        }
        // Pops one navigator entry. Only an empty navigator stack hands the press to the
        // activity's default back handling.
        if (fragmentNavigator.getBackStackSize() > 0) {
            fragmentNavigator.popBackStackOnce();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hands a browser callback (done or cancel uri) on to the fragment that registered it.
     */
    public void forwardIntent(Intent intent) {
        // Intents without a data uri are ignored, so it is harmless to call this with every
        // incoming intent.
        if (intent == null || intent.getData() == null) {
            return;
        }
        final Uri uri = intent.getData();
        // Only a uri registered earlier through buildLinkUri or startDeepLinkAction finds a
        // request.
        final PendingFragmentRequest request = requestRegistry.getPendingRequest(uri);
        if (request != null) {
            // The fragment is held by a reference that can come back empty. In that case the
            // result is dropped and nothing else happens.
            final Fragment fragment = request.fragmentRef.get();
            if (fragment != null) {
                // A copy of the incoming intent, so adding EXTRA_DATA does not change the
                // activity's own intent.
                final Intent result = new Intent(intent);
                result.putExtra(EXTRA_DATA, request.data);
                fragment.onActivityResult(request.requestCode,
                        FragmentRequestRegistry.resultCodeFromUri(uri), result);
            }
        }
        // Runs for every intent that has a uri, even when no request matched.
        requestRegistry.handleResultIntent(intent);
    }

    public UriPair getDeepLinkListener() {
        return requestRegistry.createBrowserCallbackUris();
    }

    /**
     * Registers the fragment for the done uri of the redirect and returns the uri to open.
     */
    public Uri buildLinkUri(PaymentRedirect redirect, Fragment fragment, int requestCode, Object body) {
        // Without a done url nothing is registered, and only the redirect uri is returned. A body
        // that is not Parcelable is registered with null data.
        if (redirect.getDoneUrl() != null) {
            requestRegistry.register(Uri.parse(redirect.getDoneUrl()), fragment, requestCode,
                    body instanceof Parcelable ? (Parcelable) body : null);
        }
        return Uri.parse(redirect.getRedirectUrl());
    }

    public void startDeepLinkAction(Uri doneUri, Fragment fragment, int requestCode, Bundle data) {
        requestRegistry.register(doneUri, fragment, requestCode, data);
    }

    public void addReadyCheck(ReadyCheck check) {
        // Adding the same check twice has no effect, so it is asked only once per back press.
        if (!readyChecks.contains(check)) {
            readyChecks.add(check);
        }
    }

    public void removeReadyCheck(ReadyCheck check) {
        readyChecks.remove(check);
    }

    /**
     * Replaces all registered checks. Passing null leaves none.
     */
    public void setReadyCheck(ReadyCheck check) {
        readyChecks.clear();
        if (check != null) {
            readyChecks.add(check);
        }
    }

    public CartFragment getLauncherFragment() {
        return launcherFragment;
    }

    public CartFragment getFragmentConfig() {
        return launcherFragment;
    }

    public FragmentNavigator getNavigator() {
        return fragmentNavigator;
    }

    public FragmentNavigator getEosFragmentManager() {
        return fragmentNavigator;
    }

    public FragmentNavigator getFragmentNavigator() {
        return fragmentNavigator;
    }

    public FragmentNavigator getFragmentStack() {
        return fragmentNavigator;
    }

    public NavigationBar getViewHost() {
        return containerView;
    }

    public void showHttpError(HttpResponseStatus status) {
        // The dialog is shown only while the activity is not finishing, so no window is opened on
        // an activity that is going away.
        if (!isFinishing()) {
            HttpErrorDialog.buildErrorDialog(this, status).show();
        }
    }

    public void showStatusError(HttpResponseStatus status) {
        showHttpError(status);
    }

    public void showUnauthorizedDialog() {
        if (!isFinishing()) {
            // Reuses the HTTP error dialog with status 401 (HTTP_UNAUTHORIZED).
            HttpErrorDialog.buildErrorDialog(this, new HttpResponseStatus(HttpURLConnection.HTTP_UNAUTHORIZED)).show();
        }
    }

    public void restartActivity() {
        // Relaunches the current intent. Because onNewIntent stores each new intent, the restart
        // reopens the latest one.
        final Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void onResponse(final HttpResponseStatus httpResponseStatus) {
        showHttpError(httpResponseStatus);
    }

    @Override
    public void onComplete() {
        // runOnUiThread runs the ProgressHider at once on the UI thread, or posts it there from
        // any other thread.
        runOnUiThread(new ProgressHider(this));
    }
}
