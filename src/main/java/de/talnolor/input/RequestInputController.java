/*
 * Drives one date/time button for either a station board screen (time and direction listeners) or
 * a connection screen (date/time and search mode receivers); the builders fill one pair and leave
 * the other null. Setters write to every non-null target and then refresh, which reads the values
 * back through the getters and redraws the button. A click opens the time picker, whose result is
 * written back and, outside the compact style, is followed by a date picker. Picked times are
 * first clamped to the day range set with setTimeRange.
 */
package de.talnolor.input;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.datetime.DateTimeInput;
import de.talnolor.input.datetime.DateTimeReceiver;
import de.talnolor.input.direction.DirectionInput;
import de.talnolor.input.direction.DirectionInputListener;
import de.talnolor.input.mode.SearchModeInput;
import de.talnolor.input.mode.SearchModeReceiver;
import de.talnolor.input.time.TimeInput;
import de.talnolor.input.time.TimeInputListener;
import de.talnolor.ui.details.DatePickerDialogFragment;
import de.talnolor.ui.details.TimePickerDialogFragment;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * The date/time button of a request screen together with the departure/arrival choice. The time
 * and direction are kept by the listeners (station board) or receivers (connection) it was built
 * with; the button opens the time picker, then the date picker where it shows the date, and shows
 * their current values.
 */
public class RequestInputController implements TimeInput, DirectionInput, DateTimeInput, SearchModeInput {

    private final TalnolorActivityHost host;
    @Nullable
    private final TalnolorFragment fragment;
    @Nullable
    private final TimeInputListener timeListener;
    @Nullable
    private final DirectionInputListener directionListener;
    @Nullable
    private final DateTimeReceiver dateTimeReceiver;
    @Nullable
    private final SearchModeReceiver searchModeReceiver;
    private final boolean compactStyle;
    /**
     * The default range spans every int, so no time is moved until setTimeRange narrows it.
     */
    private int rangeStartDays = Integer.MIN_VALUE;
    private int rangeEndDays = Integer.MAX_VALUE;
    private boolean enabled = true;

    RequestInputController(TalnolorActivityHost host, @Nullable TalnolorFragment fragment,
                           @Nullable TimeInputListener timeListener, @Nullable DirectionInputListener directionListener,
                           @Nullable DateTimeReceiver dateTimeReceiver, @Nullable SearchModeReceiver searchModeReceiver,
                           boolean compactStyle) {
        this.host = host;
        this.fragment = fragment;
        this.timeListener = timeListener;
        this.directionListener = directionListener;
        this.dateTimeReceiver = dateTimeReceiver;
        this.searchModeReceiver = searchModeReceiver;
        this.compactStyle = compactStyle;
    }

    /**
     * The days, counted from today, between which a picked time may lie; a time outside is moved
     * to the nearest end.
     */
    public void setTimeRange(int startDays, int endDays) {
        this.rangeStartDays = startDays;
        this.rangeEndDays = endDays;
    }

    @Override
    public void setTime(@Nullable CurrentTime time) {
        // Clamping happens before either target is written, so the listener and the receiver get
        // the same value.
        CurrentTime clamped = clamp(time);
        if (timeListener != null) {
            timeListener.setTime(clamped);
        }
        if (dateTimeReceiver != null) {
            dateTimeReceiver.setRequestTime(clamped);
        }
        refresh();
    }

    @Nullable
    @Override
    public CurrentTime getTime() {
        // The listener wins when both are set; with neither the time is null, which refresh shows
        // as now.
        if (timeListener != null) {
            return timeListener.getTime();
        }
        return dateTimeReceiver != null ? dateTimeReceiver.getRequestTime() : null;
    }

    @Override
    public void setRequestTime(@Nullable CurrentTime time) {
        setTime(time);
    }

    @Nullable
    @Override
    public CurrentTime getRequestTime() {
        return getTime();
    }

    @Override
    public void setDeparture(boolean departure) {
        if (directionListener != null) {
            directionListener.setDeparture(departure);
        }
        if (searchModeReceiver != null) {
            // The receiver stores the opposite flag, arrival time, so departure true is written as
            // arriveBy false.
            searchModeReceiver.setArriveBy(!departure);
        }
        refresh();
    }

    @Override
    public boolean isDeparture() {
        if (directionListener != null) {
            return directionListener.isDeparture();
        }
        // With neither direction target the input counts as departure.
        return searchModeReceiver == null || !searchModeReceiver.isArriveBy();
    }

    @Override
    public void setArriveBy(boolean arriveBy) {
        setDeparture(!arriveBy);
    }

    /**
     * Binds the date/time button of the screen, if it has one, and shows the current values.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    @Override
    public void notifyListener() {
        refresh();
    }

    @Override
    public void refresh() {
        View root = fragment != null ? fragment.getView() : null;
        // A screen without a view or without this button makes refresh a no-op; the click listener
        // is bound again on each call.
        TextView button = root != null ? (TextView) root.findViewById(R.id.button_datetime) : null;
        if (button == null) {
            return;
        }
        button.setEnabled(enabled);
        button.setOnClickListener(v -> showPicker());
        CurrentTime time = getTime();
        if (time == null) {
            time = new CurrentTime();
        }
        String mode = button.getContext().getString(isDeparture() ? R.string.haf_departure : R.string.haf_arrival);
        // Example: departure, not compact, gives the departure label, then the date, then the
        // time; the compact style leaves out the date, and the date picker is then skipped as
        // well.
        button.setText(mode + " " + (compactStyle ? "" : TextFormatter.formatDate(button.getContext(), time) + " ")
                + TextFormatter.formatTime(button.getContext(), time, false));
    }

    private void showPicker() {
        CurrentTime time = getTime();
        TimePickerDialogFragment dialog = new TimePickerDialogFragment(host, fragment,
                (picked, departure) -> {
                    // Direction goes first so the refresh triggered by setTime draws the new label
                    // together with the new time.
                    setDeparture(departure);
                    setTime(picked);
                    // the day follows where the button shows it (not in the compact style)
                    if (!compactStyle) {
                        // The date picker starts from the stored, possibly clamped time, and falls
                        // back to the picked one when nothing is stored.
                        showDatePicker(getTime() != null ? getTime() : picked, departure);
                    }
                },
                time != null ? time : new CurrentTime(), isDeparture());
        host.getScreenStack().push(dialog);
    }

    private void showDatePicker(CurrentTime time, boolean departure) {
        DatePickerDialogFragment dialog = new DatePickerDialogFragment(host, fragment,
                (picked, pickedDeparture) -> {
                    setDeparture(pickedDeparture);
                    setTime(picked);
                },
                time, departure);
        host.getScreenStack().push(dialog);
    }

    @Nullable
    private CurrentTime clamp(@Nullable CurrentTime time) {
        if (time == null) {
            return null;
        }
        CurrentTime today = new CurrentTime();
        // Whole days between the time and now, truncated toward zero: 2.5 days ahead counts as 2,
        // and 0.5 days back as 0.
        long days = (time.getTimeMillis() - today.getTimeMillis()) / (24L * 60 * 60 * 1000);
        if (days < rangeStartDays) {
            // A time out of range becomes now plus the nearest limit in days, keeping the current
            // time of day rather than the picked one; e.g. a range of 0..1 and a time 3 days ahead
            // gives now plus one day.
            return new CurrentTime(today).setTimeMillis(today.getTimeMillis() + rangeStartDays * 24L * 60 * 60 * 1000);
        }
        if (days > rangeEndDays) {
            return new CurrentTime(today).setTimeMillis(today.getTimeMillis() + rangeEndDays * 24L * 60 * 60 * 1000);
        }
        return time;
    }
}
