/*
 * A ticket item holding a date, shown as "label: date" and set through a date picker. getView
 * reuses the plain text row of TicketItem and adds a tap handler; a date picked there replaces the
 * stored date and redraws the row's text.
 */
package de.talnolor.ticketing.item;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.CurrentTime;

import java.util.Calendar;

/**
 * A date; tapping its view opens a date picker.
 */
public class DateItem extends TicketItem {
    private CurrentTime date;

    public DateItem(Context context, String label, CurrentTime date) {
        super(context, label, null);
        this.date = date;
    }

    public CurrentTime getDate() {
        return date;
    }

    public void setDate(CurrentTime date) {
        this.date = date;
    }

    @Override
    protected CharSequence getText() {
        return label + ": " + (date != null ? date.formatDate() : "");
    }

    @Override
    public View getView() {
        final TextView view = (TextView) super.getView();
        view.setOnClickListener(v -> {
            // With no date set yet, the picker opens on a new CurrentTime.
            CurrentTime shown = date != null ? date : new CurrentTime();
            new DatePickerDialog(context, (picker, year, month, day) -> {
                CurrentTime chosen = new CurrentTime(shown);
                chosen.set(Calendar.YEAR, year);
                // The month is passed on as the picker gives it, on the same scale as
                // Calendar.MONTH, which counts from 0, so January is 0.
                chosen.set(Calendar.MONTH, month);
                chosen.set(Calendar.DAY_OF_MONTH, day);
                date = chosen;
                view.setText(getText());
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
        });
        return view;
    }
}
