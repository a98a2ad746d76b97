/*
 * Shows the time of a request on the screen's date and time buttons and lets each button open a
 * platform picker. Every picked value is written to the request through setTime, which then calls
 * refresh so that the buttons show the new value. A null request time is shown and edited as the
 * current time.
 */
package de.talnolor.input.request;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.utils.TextFormatter;

import java.util.Calendar;

import es.treenovum.desktop_app.ui.R;

/**
 * Binds the date and time buttons of the screen to the time of its request: they show it, and
 * open pickers that set it.
 */
public class SearchHandlerImpl implements SearchHandler {
    private final TalnolorActivityHost host;
    private final TalnolorFragment screen;
    private final BaseRequest request;

    public SearchHandlerImpl(TalnolorActivityHost host, TalnolorFragment screen, BaseRequest request) {
        this.host = host;
        this.screen = screen;
        this.request = request;
        // the buttons show the time from the start, before a train name is typed
        refresh();
    }

    @Override
    public void refresh() {
        // Without a content view there are no buttons yet; the call does nothing, and a later
        // refresh binds them.
        View root = screen.getContentView();
        if (root == null) {
            return;
        }
        CurrentTime time = request.getTime() != null ? request.getTime() : new CurrentTime();
        TextView dateButton = root.findViewById(R.id.button_date);
        if (dateButton != null) {
            dateButton.setText(TextFormatter.formatDate(screen.getContext(), time));
            dateButton.setOnClickListener(v -> pickDate());
        }
        TextView timeButton = root.findViewById(R.id.button_time);
        if (timeButton != null) {
            timeButton.setText(TextFormatter.formatTime(screen.getContext(), time, false));
            timeButton.setOnClickListener(v -> pickTime());
        }
    }

    @Override
    public void setTime(@Nullable CurrentTime time) {
        request.setTime(time);
        refresh();
    }

    /**
     * Builds a fresh Calendar from the request's time on each call, so a picker changes only its
     * own fields.
     */
    private Calendar current() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((request.getTime() != null ? request.getTime() : new CurrentTime()).getTimeMillis());
        return calendar;
    }

    private void pickDate() {
        Calendar calendar = current();
        new DatePickerDialog(screen.getContext(), (view, year, month, day) -> {
            // The request is read again when the date is picked: setting year, month and day keeps
            // the hour and minute already chosen, e.g. 14:30 on the 3rd picked as the 5th gives
            // 14:30 on the 5th.
            Calendar picked = current();
            picked.set(year, month, day);
            setTime(new CurrentTime().setTimeMillis(picked.getTimeInMillis()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime() {
        Calendar calendar = current();
        new TimePickerDialog(screen.getContext(), (view, hour, minute) -> {
            // Likewise, only hour and minute change here; the date and seconds come from the
            // request's current time.
            Calendar picked = current();
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            setTime(new CurrentTime().setTimeMillis(picked.getTimeInMillis()));
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), AppConfig.getInstance().use24HourFormat()).show();
    }
}
