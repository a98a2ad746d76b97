/*
 * Option item that opens the customer data screen, with the options fragment as target, for users
 * of the USER_PASSWORD or AUTHORIZATION auth type.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.fragment.customerdata.CustomerDataFragment;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rentero.mobile.android.R;

/**
 * option item that handles customer data
 */
public class CustomerDataOptionItem extends BaseOptionItem {

    /**
     * The value 1 marks results that come back from the customer data screen.
     */
    public static final int REQUEST_CODE_INFO_CHILD = 1;

    public CustomerDataOptionItem(Context context) {
        super(context, context.getString(R.string.rentero_option_customer_data), null);
    }

    @Override
    public boolean isVisible(final MobileShopAuthType authType) {
        return (authType ==  MobileShopAuthType.USER_PASSWORD)
                || (authType == MobileShopAuthType.AUTHORIZATION);
    }

    @Override
    public void onAction(BaseOptionFragment fragment) {

        // The navigator is taken from RenteroActivity, so any other host activity makes this
        // throw.
        if (!(fragment.getActivity() instanceof RenteroActivity)) {
            throw new IllegalStateException("couldn't perform Action without RenteroActivity");
        }

        RenteroActivity ticketActivity = (RenteroActivity) fragment.getActivity();
        CustomerDataFragment customerDataFragment = new CustomerDataFragment();

        customerDataFragment.setTargetFragment(fragment, REQUEST_CODE_INFO_CHILD);
        // Uses replaceFragment, whereas the credentials and credit items use showFragment.
        ticketActivity.getNavigator().replaceFragment(customerDataFragment, CustomerDataFragment.TAG);

    }
}
