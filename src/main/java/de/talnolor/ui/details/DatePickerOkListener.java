package de.talnolor.ui.details;

import android.content.DialogInterface;

import java.util.Calendar;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

/**
 * Takes the picked date into the time, keeping its time of day, and hands it and the departure
 * flag to the listener before returning to the caller.
 */
class DatePickerOkListener implements DialogInterface.OnClickListener {
    final DatePickerDialogFragment owner;

    DatePickerOkListener(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrackingManager.trackEvent("datepicker-changed", new TrackingProperty("type", owner.departure ? "departure" : "arrival"));
        if (owner.picker != null) {
            owner.time.set(Calendar.YEAR, owner.picker.getYear())
                    .set(Calendar.MONTH, owner.picker.getMonth())
                    .set(Calendar.DAY_OF_MONTH, owner.picker.getDayOfMonth());
        }
        if (owner.listener != null) {
            owner.listener.setTime(owner.time, owner.departure);
        }
        owner.returnToTarget();
    }
}
