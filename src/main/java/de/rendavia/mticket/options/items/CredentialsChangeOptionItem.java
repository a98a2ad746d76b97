/*
 * Option item that opens the password change screen, with the options fragment as its target; it
 * is visible for the USER_PASSWORD and AUTHORIZATION auth types.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.fragment.passwordchange.PasswordChangeFragment;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rentero.mobile.android.R;

/**
 * option item that handles password change
 */
public class CredentialsChangeOptionItem extends BaseOptionItem {

    /**
     * Passed to the child as its target request code, so the options fragment receives results
     * from the password change screen under the value 2.
     */
    public static final int REQUEST_CODE_INFO_CHILD = 2;

    public CredentialsChangeOptionItem(Context context) {
        super(context, context.getString(R.string.rentero_option_credentials), null);
    }

    @Override
    public boolean isVisible(final MobileShopAuthType authType) {
        return (authType ==  MobileShopAuthType.USER_PASSWORD)
                || (authType == MobileShopAuthType.AUTHORIZATION);
    }

    @Override
    public void onAction(BaseOptionFragment fragment) {

        // The navigator comes from RenteroActivity, so any other host activity is rejected with an
        // exception.
        if (!(fragment.getActivity() instanceof RenteroActivity)) {
            throw new IllegalStateException("couldn't perform Action without RenteroActivity");
        }

        RenteroActivity ticketActivity = (RenteroActivity) fragment.getActivity();
        PasswordChangeFragment passwordChangeFragment = new PasswordChangeFragment();
        // Sets the options fragment as target so the password change screen can return its result
        // to it.
        passwordChangeFragment.setTargetFragment(fragment, REQUEST_CODE_INFO_CHILD);

        ticketActivity.getNavigator().showFragment(passwordChangeFragment, null, true, PasswordChangeFragment.TAG);

    }
}
