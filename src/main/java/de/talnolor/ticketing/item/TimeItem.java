/*
 * A ticket item holding a time of day, shown as "label: time" and set through a 24-hour time
 * picker. As in DateItem, getView adds a tap handler to TicketItem's text row, and a picked time
 * replaces the stored time and redraws the text.
 */
package de.talnolor.ticketing.item;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.CurrentTime;

import java.util.Calendar;

/**
 * A time of day; tapping its view opens a time picker.
 */
public class TimeItem extends TicketItem {
    private CurrentTime time;

    public TimeItem(Context context, String label, CurrentTime time) {
        super(context, label, null);
        this.time = time;
    }

    public CurrentTime getTime() {
        return time;
    }

    public void setTime(CurrentTime time) {
        this.time = time;
    }

    @Override
    protected CharSequence getText() {
        return label + ": " + (time != null ? time.formatTime() : "");
    }

    @Override
    public View getView() {
        final TextView view = (TextView) super.getView();
        view.setOnClickListener(v -> {
            // With no time set yet, the picker starts from a new CurrentTime.
            CurrentTime shown = time != null ? time : new CurrentTime();
            // The final true argument selects 24-hour mode, so hour arrives as 0 to 23, matching
            // Calendar.HOUR_OF_DAY.
            new TimePickerDialog(context, (picker, hour, minute) -> {
                CurrentTime chosen = new CurrentTime(shown);
                chosen.set(Calendar.HOUR_OF_DAY, hour);
                chosen.set(Calendar.MINUTE, minute);
                time = chosen;
                view.setText(getText());
            }, shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE), true).show();
        });
        return view;
    }
}
