package de.rendavia.mticket.view.dateslider;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import de.rendavia.mticket.model.SliderEntry;
import de.rentero.mobile.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The columns of the date slider (for example day, hour and minute) side by side. It holds the
 * selected time, keeps it between the minimum and maximum time, and tells its callback about each
 * change.
 */
public class SliderContainer extends LinearLayout {

    private static final int STEPS = 60;

    private final Calendar time = Calendar.getInstance();
    private Calendar minTime;
    private Calendar maxTime;
    private SliderCallback callback;

    public SliderContainer(Context context) {
        super(context);
        setId(R.id.resource_container);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Adds a column that moves the time in steps of the calendar field and shows it with the
     * pattern (SimpleDateFormat).
     */
    public final void addColumn(int calendarField, int step, String pattern) {
        addView(new Column(getContext(), this, calendarField, step, pattern),
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public final Calendar getTime() {
        final Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(time.getTimeInMillis());
        return copy;
    }

    public final void setTime(Calendar calendar) {
        time.setTimeInMillis(calendar.getTimeInMillis());
        clamp();
        updateColumns();
    }

    public final void setMinTime(Calendar calendar) {
        minTime = (Calendar) calendar.clone();
    }

    public final void setMaxTime(Calendar calendar) {
        maxTime = (Calendar) calendar.clone();
    }

    public final void setCallback(SliderCallback callback) {
        this.callback = callback;
    }

    final Calendar getMinTime() {
        return minTime;
    }

    final Calendar getMaxTime() {
        return maxTime;
    }

    /**
     * A column moved by steps: the time follows, stays within bounds, and the columns show it.
     */
    final void moveBy(int calendarField, int amount) {
        time.add(calendarField, amount);
        clamp();
        updateColumns();
        if (callback != null) {
            callback.onTimeChanged();
        }
    }

    private void clamp() {
        if (minTime != null && time.before(minTime)) {
            time.setTimeInMillis(minTime.getTimeInMillis());
        }
        if (maxTime != null && time.after(maxTime)) {
            time.setTimeInMillis(maxTime.getTimeInMillis());
        }
    }

    private void updateColumns() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SliderChild) {
                ((SliderChild) getChildAt(i)).update();
            }
        }
    }

    /**
     * One wheel of the slider: the values around the current time in steps of one field.
     */
    static final class Column extends NumberPicker implements SliderChild, NumberPicker.OnValueChangeListener {

        private final SliderContainer container;
        private final int field;
        private final int step;
        private final SimpleDateFormat format;
        private List<SliderEntry> timeSlots = new ArrayList<>();
        private boolean updating;

        Column(Context context, SliderContainer container, int field, int step, String pattern) {
            super(context);
            this.container = container;
            this.field = field;
            this.step = step;
            this.format = new SimpleDateFormat(pattern, Locale.getDefault());
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setWrapSelectorWheel(false);
            setOnValueChangedListener(this);
        }

        @Override
        public void setTimeSlots(List<SliderEntry> timeSlots) {
            this.timeSlots = timeSlots != null ? timeSlots : new ArrayList<SliderEntry>();
        }

        /**
         * Shows the values from STEPS steps before to STEPS steps after the current time, as far
         * as the bounds allow; the middle one is selected.
         */
        @Override
        public void update() {
            updating = true;
            final Calendar now = container.getTime();
            final List<String> labels = new ArrayList<>();
            int selected = 0;
            for (int i = -STEPS; i <= STEPS; i++) {
                final Calendar c = (Calendar) now.clone();
                c.add(field, i * step);
                if (container.getMinTime() != null && c.before(container.getMinTime()) && i < 0) continue;
                if (container.getMaxTime() != null && c.after(container.getMaxTime()) && i > 0) continue;
                if (i == 0) selected = labels.size();
                labels.add(format.format(c.getTime()) + (isBlocked(c) ? " \u2013" : ""));
            }
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(labels.size() - 1);
            setDisplayedValues(labels.toArray(new String[0]));
            setValue(selected);
            setTag(selected);
            updating = false;
        }

        private boolean isBlocked(Calendar c) {
            for (SliderEntry entry : timeSlots) {
                if (entry.contains(c)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (!updating) {
                container.moveBy(field, (newVal - (Integer) getTag()) * step);
            }
        }
    }
}
