/*
 * Title button handler that replaces the owner's time with a newly created CurrentTime, changing
 * the date as well as the hour and minute, and then redraws the picker.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.data.CurrentTime;

class ResetTimeListener implements View.OnClickListener {
    final TimePickerDialogFragment owner;

    ResetTimeListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.time = new CurrentTime();
        owner.showTime();
    }
}
