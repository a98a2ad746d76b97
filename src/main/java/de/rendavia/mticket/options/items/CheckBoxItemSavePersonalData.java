/*
 * Checkbox option that turns the prefilling of personal data for unregistered purchases on or off.
 * The flag stored in MobileShopPrefs is the source of truth; mChecked caches it and is read in the
 * constructor and in update(). The item is visible only while the session holds no credentials,
 * whatever the auth type.
 */
package de.rendavia.mticket.options.items;

import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import android.content.Context;

import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

public class CheckBoxItemSavePersonalData extends BaseOptionItem {
    private static final String TAG = CheckBoxItemSavePersonalData.class.getSimpleName();
    /**
     * Changes only in the constructor and update(); onAction writes the preference but not this
     * field, so getCheckboxState reports the old state until update() runs.
     */
    private boolean mChecked;


    public CheckBoxItemSavePersonalData(Context context) {
        super(context, context.getString(R.string.prefill_customer_data_at_unregistered_purchase_info_options_text),
                context.getString(R.string.prefill_customer_data_at_unregistered_purchase_info_options_footer));

        mChecked = MobileShopPrefs.getBoolean(getContext(),MobileShopPrefKey.UNREGISTERED_CUSTOMER_CHECKBOX_PREFILL_PERSONALDATA,false);
    }

    @Override
    public boolean isVisible(final MobileShopAuthType authType) {
        return (!MobileShopSession.hasCredentials(getContext()));
    }


    @Override
    public void onAction(BaseOptionFragment fragment) {
        // Turning the option off also stores null for the saved field values, so no prefill data
        // is kept; turning it on writes only the flag.
        if (mChecked) {
            MobileShopPrefs.putBoolean(getContext(),MobileShopPrefKey.UNREGISTERED_CUSTOMER_CHECKBOX_PREFILL_PERSONALDATA,false);
            MobileShopPrefs.putString(getContext(), MobileShopPrefKey.UNREGISTERED_CUSTOMER_FIELDS_FOR_PREFILL, null);
            fragment.refreshList();
        } else {
            MobileShopPrefs.putBoolean(getContext(),MobileShopPrefKey.UNREGISTERED_CUSTOMER_CHECKBOX_PREFILL_PERSONALDATA,true);
            fragment.refreshList();
        }
    }

    @Override
    public void update() {
        mChecked = MobileShopPrefs.getBoolean(getContext(),MobileShopPrefKey.UNREGISTERED_CUSTOMER_CHECKBOX_PREFILL_PERSONALDATA,false);
    }

    @Override
    public int getCheckboxState() {
        return mChecked ? CHECK_CHECKED : CHECK_UNCHECKED;
    }
}
