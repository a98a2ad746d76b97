/*
 * Handles the confirm click of the navigate options dialog: it reads each checkbox that exists and
 * is enabled, tracks the chosen value as an event, and passes both choices to the dialog's
 * callback.
 */
package de.talnolor.ui.details;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import android.content.DialogInterface;

class NavigateOptionsClickListener implements DialogInterface.OnClickListener {

    final NavigateOptionsDialog dialog;
    final boolean pushEnabled;
    final boolean reminderEnabled;

    NavigateOptionsClickListener(NavigateOptionsDialog dialog, boolean pushEnabled, boolean reminderEnabled) {
        this.dialog = dialog;
        this.pushEnabled = pushEnabled;
        this.reminderEnabled = reminderEnabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Options whose checkbox is missing or disabled are reported as false.
        boolean push = false;
        boolean reminder = false;
        if (this.dialog.pushCheckBox != null && pushEnabled) {
            push = this.dialog.pushCheckBox.isChecked();
            // The tracked value is the boolean as a string, "true" or "false".
            TrackingManager.trackEvent("NavigateOptionPush", new TrackingProperty("value", "" + push));
        }
        if (this.dialog.reminderCheckBox != null && reminderEnabled) {
            reminder = this.dialog.reminderCheckBox.isChecked();
            TrackingManager.trackEvent("NavigateOptionReminder", new TrackingProperty("value", "" + reminder));
        }
        // Without a callback the choice is only tracked.
        if (this.dialog.callback != null) {
            this.dialog.callback.onOptionsChosen(push, reminder);
        }
    }
}
