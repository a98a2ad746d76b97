/*
 * Reuses the login screen to make the user re-enter the password, locked to the current account:
 * anonymous buying, name changes, the register buttons and the stay-logged-in box are all turned
 * off. A successful login reports RESULT_OK through deliverResult and pops this screen off the
 * back stack. A failed check shows the HTTP error dialog. The screen uses the fingerprint-enable
 * string as its title.
 */
package de.rendavia.mticket.options;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.login.AbstractLoginFragment;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rentero.mobile.android.R;

public class PasswordConfirmationFragment extends AbstractLoginFragment {
    private static final String T_SCREEN = ".confirmPassword";

    public PasswordConfirmationFragment() {

    }

    public PasswordConfirmationFragment(CartHost hostActivity) {
        super(hostActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackScreenIdent(T_SCREEN);
        setTrackLoginButtonSuffix(null);
        setAutoLogout(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setBuyAnonEnabled(false);

        View view = super.onCreateView(inflater, container, savedInstanceState);
        setAllowNameChange(false);
        hideRegisterButtons();

        // Uses INVISIBLE rather than GONE, so the checkbox keeps its space in the layout.
        if (mCheckboxStayLoggedIn != null) {
            mCheckboxStayLoggedIn.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getNavigationController().setTitle(R.string.rentero_title_fingerprint_enable);
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }


    @Override
    protected void onWrongAuth(HttpResponseStatus responseStatus) {
        HttpErrorDialog.buildErrorDialog(getActivity(), responseStatus).show();
    }

    @Override
    protected void onLoginSuccessfull(boolean stayLoggedIn) {
        deliverResult(Activity.RESULT_OK, null);
        getFragmentManager().popBackStack();
    }

    @Override
    protected void doAnonymousPurchase() {
        // Anonymous buying is switched off in onCreateView, so this path is rejected outright.
        throw new UnsupportedOperationException();
    }
}
