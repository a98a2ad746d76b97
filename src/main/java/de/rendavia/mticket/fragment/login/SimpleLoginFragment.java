package de.rendavia.mticket.fragment.login;

import android.os.Bundle;

import de.rendavia.mticket.fragment.cart.CartFragment;
import de.rentero.mobile.android.R;

/**
 * Login screen with anonymous purchase turned off and TConnect turned on. It can be shown without
 * an existing login.
 */
public class SimpleLoginFragment extends AbstractLoginFragment {
    public static final String LOG_TAG = "i";

    private boolean started = false;

    public SimpleLoginFragment(CartFragment fragment) {
        super(fragment);
    }

    public SimpleLoginFragment() {

    }

    @Override
    public void onCreate(Bundle givenBundle) {
        super.onCreate(givenBundle);
        // Disabling anonymous purchase here is what keeps doAnonymousPurchase unreachable.
        setBuyAnonEnabled(false);
        setTConnectEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set started flag to true, to indicate the the onStart has been called once.
        started = true;
    }

    @Override
    public void onStop() {
        // reset started flag was stopped.
        started = false;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        getNavigationController().setTitle((CharSequence) getString(R.string.headline_login));
    }

    @Override
    protected void doAnonymousPurchase() {
        // Cant be called because BuyAnon is disabled.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onLoginSuccessfull(boolean withRememberMe) {
        // With an empty back stack there is nothing to return to, so the activity is closed. This
        // only happens while the fragment is visible; otherwise nothing happens.
        if (mActivity.getFragmentNavigator().getBackStackEntryCount() == 0) {
            // we only have one fragment in stack -> just go back...
            if (isVisible()) {
                // exit
                mActivity.finish();
            }
        } else {
            // there must be at least one more fragment to which we should return...
            mActivity.getFragmentNavigator().popBackStack();
        }
    }

    @Override
    protected void onTConnectAuthorizeSuccessful(String mobileShopUrl) {
        // go back a step...
        mActivity.getFragmentNavigator().popBackStack();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }
}
