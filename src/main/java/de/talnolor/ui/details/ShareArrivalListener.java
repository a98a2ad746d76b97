/*
 * Reacts to the share-as-arrival checkbox by storing the choice on the ShareDialog. While the box
 * is checked, the name input is shown and the calendar and SMS buttons are disabled.
 */
package de.talnolor.ui.details;

import android.widget.Button;
import android.widget.CompoundButton;

class ShareArrivalListener implements CompoundButton.OnCheckedChangeListener {
    final ShareDialog dialog;
    final Button calendarButton;
    final Button smsButton;

    ShareArrivalListener(ShareDialog shareDialog, Button buttonCalendar, Button buttonSms) {
        this.dialog = shareDialog;
        this.calendarButton = buttonCalendar;
        this.smsButton = buttonSms;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.asArrival = isChecked;
        dialog.updateNameVisibility(dialog.asArrival);
        // Only the email path passes asArrival on to its export, so the other two share buttons
        // are turned off while it is set.
        calendarButton.setEnabled(!dialog.asArrival);
        smsButton.setEnabled(!dialog.asArrival);
    }
}
