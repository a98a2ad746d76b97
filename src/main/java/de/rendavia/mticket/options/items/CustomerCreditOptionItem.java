/*
 * Option item that opens the customer credit screen, with the options fragment as its target; it
 * is visible only while the session holds credentials, whatever the auth type.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.fragment.customercredit.CustomerCreditFragment;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

public class CustomerCreditOptionItem extends BaseOptionItem {

    /**
     * Passed to the child as its target request code, so the options fragment receives results
     * from this screen under the value 2.
     */
    public static final int REQUEST_CODE_INFO_CHILD = 2;

    public CustomerCreditOptionItem(Context context) {
        super(context, context.getString(R.string.rentero_option_customer_credit), null);
    }

    @Override
    public boolean isVisible(final MobileShopAuthType authType) {
        return (MobileShopSession.hasCredentials(getContext()));
    }

    @Override
    public void onAction(BaseOptionFragment fragment) {

        // Throws when hosted in any other activity, since the navigator is taken from
        // RenteroActivity.
        if (!(fragment.getActivity() instanceof RenteroActivity)) {
            throw new IllegalStateException("couldn't perform Action without RenteroActivity");
        }

        RenteroActivity ticketActivity = (RenteroActivity) fragment.getActivity();
        CustomerCreditFragment customerCreditFragment = new CustomerCreditFragment();
        // Makes the options fragment the target, so the credit screen can send its result back
        // under REQUEST_CODE_INFO_CHILD.
        customerCreditFragment.setTargetFragment(fragment, REQUEST_CODE_INFO_CHILD);
        // Shown through the navigator and tagged with CustomerCreditFragment.TAG.
        ticketActivity.getNavigator().showFragment(customerCreditFragment, null, true, CustomerCreditFragment.TAG);

    }
}
