/*
 * Title button handler that sets the time picker to one hour after the present moment, not after
 * the time currently shown, and then redraws the picker.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.data.CurrentTime;

class ForwardHourListener implements View.OnClickListener {
    final TimePickerDialogFragment owner;

    ForwardHourListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.time = new CurrentTime();
        // 3600000 ms is one hour, so 23:30 becomes 00:30 and the date in time moves on by one day.
        owner.time.setTimeInMillis(owner.time.getTimeInMillis() + 3600000L);
        owner.showTime();
    }
}
