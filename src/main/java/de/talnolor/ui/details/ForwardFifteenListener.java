/*
 * Title button handler that sets the time picker to fifteen minutes after the present moment, not
 * after the time currently shown, and then redraws the picker.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.data.CurrentTime;

class ForwardFifteenListener implements View.OnClickListener {
    final TimePickerDialogFragment owner;

    ForwardFifteenListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.time = new CurrentTime();
        // 900000 ms is 15 minutes, so pressing this at 10:50 makes the picker show 11:05.
        owner.time.setTimeInMillis(owner.time.getTimeInMillis() + 900000L);
        owner.showTime();
    }
}
