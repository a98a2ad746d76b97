/*
 * Handles the cancel button of a date picker dialog. It first records a tracking event whose type
 * is "cancelled", then gives control back to the owning fragment through returnToTarget.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class DatePickerCancelListener implements DialogInterface.OnClickListener {
    final DatePickerDialogFragment owner;

    DatePickerCancelListener(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrackingManager.trackEvent("datepicker-changed", new TrackingProperty("type", "cancelled"));
        owner.returnToTarget();
    }
}
