/*
 * Applies each smsAvailable value to the adapter's SMS buttons and rebinds all rows so that
 * existing items pick it up.
 */
package de.talnolor.emergencycontact.gethelp;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class SmsEnabledObserver implements Observer<Boolean> {

    final GetHelpActivity activity;

    SmsEnabledObserver(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean smsEnabled) {
        updateSmsEnabled(smsEnabled);
    }

    public void updateSmsEnabled(@Nullable Boolean smsEnabled) {
        // A null value counts as disabled.
        activity.adapter.setSmsButtonEnabled(smsEnabled != null && smsEnabled);
        activity.adapter.notifyDataSetChanged();
    }
}
