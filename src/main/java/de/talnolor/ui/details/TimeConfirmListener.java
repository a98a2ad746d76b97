/*
 * Applies the picked time when OK is pressed. It copies the picker's hour and minute into the
 * owner's time, keeping the date, and reports that time and the departure flag to the
 * TimeListener. It then returns to the origin screen.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

import java.util.Calendar;

class TimeConfirmListener implements DialogInterface.OnClickListener {
    final TimePickerDialogFragment owner;

    TimeConfirmListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus first makes a value still being typed into the picker count before it is
        // read.
        owner.timePicker.clearFocus();
        owner.time.set(Calendar.HOUR_OF_DAY, owner.timePicker.getCurrentHour());
        owner.time.set(Calendar.MINUTE, owner.timePicker.getCurrentMinute());
        owner.listener.setTime(owner.time, owner.departure);
        owner.talnolorContext.getScreenStack().replaceScreen(owner.origin, owner.origin, 9);
    }
}
