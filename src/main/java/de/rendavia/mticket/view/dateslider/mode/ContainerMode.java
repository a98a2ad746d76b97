/*
 * Lets the user pick a date from a slider container view with OK and Cancel buttons. getView
 * builds the view and finds the container. It passes the host's range bounds and time slots to the
 * container and syncs it to the mode's calendar. It then calls the setupContainer hook, refreshes
 * every child and registers this mode for clicks and time-change callbacks. Reads go the other
 * way: getSelected takes the container's time and normalizes it through the subclass's
 * setStartTime before returning it.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.model.SliderEntry;
import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.SliderCallback;
import de.rendavia.mticket.view.dateslider.SliderChild;
import de.rendavia.mticket.view.dateslider.SliderContainer;
import de.rentero.mobile.android.R;

import java.util.Calendar;
import java.util.List;

/**
 * A date slider mode maintaining its own instance of a {@link SliderContainer}.
 */
public abstract class ContainerMode extends SliderMode implements View.OnClickListener, SliderCallback {

    private static final String TAG = ContainerMode.class.getSimpleName();

    /**
     * Null until getView runs, so applyCalendar checks it before use and getSelected relies on
     * getView having been called first.
     */
    private SliderContainer container;

    public ContainerMode(final DateSlider host) {
        super(host);
    }

    @Override
    public void clampToBounds() {
        // Moves the calendar onto the nearest bound when it lies outside the host range. A null
        // bound makes Calendar.before/after return false, so that side is left unclamped.
        final DateSlider host = getHost();
        final Calendar min = host.getRangeStart();
        final Calendar max = host.getRangeEnd();

        // clamp to bounds
        if (calendar.before(min)) {
            setTime(min);
        }
        if (calendar.after(max)) {
            setTime(max);
        }
    }

    @Override
    public View getView(final Context context) {
        final View view = super.getView(context);
        // super.getView caches the view, but the container is looked up again on every call.
        this.container = (SliderContainer) view.findViewById(R.id.resource_container);

        Calendar min = getHost().getRangeStart();
        if (min != null) {
            container.setMinTime(min);
        }
        Calendar max = getHost().getRangeEnd();
        if (max != null) {
            container.setMaxTime(max);
        }

        // Time slots go to every SliderChild before the container time is set and the children are
        // updated, so the update sees the current slots.
        final SliderContainer container = this.container;
        final List<SliderEntry> entries = getHost().getTimeSlots();
        for (int i = 0, n = container.getChildCount(); i < n; ++i) {
            View child = container.getChildAt(i);
            if (child instanceof SliderChild) {
                ((SliderChild) child).setTimeSlots(entries);
            }
        }

        // sync container with the current selection
        this.container.setTime(calendar);
        // Runs after the container has the current time, so a subclass may replace the bounds or
        // time here; the children are updated only afterwards and so reflect the hook's changes.
        setupContainer(this.container);
        // update container
        for (int i = 0, n = container.getChildCount(); i < n; ++i) {
            View child = container.getChildAt(i);
            if (child instanceof SliderChild) {
                ((SliderChild) child).update();
            }
        }

        // bind change buttons (ok / cancel)
        view.findViewById(R.id.rentero_dateSliderOkButton).setOnClickListener(this);
        view.findViewById(R.id.rentero_dateSliderCancelButton).setOnClickListener(this);

        // Registered last, so onTimeChanged only fires for changes made after the view is fully
        // set up.
        this.container.setCallback(this);

        return view;
    }

    @Override
    public Calendar getSelected() {
        final Calendar temp = container.getTime();
        // setStartTime mutates temp in place, so subclass rounding (interval minutes, Monday,
        // first of month) shapes what is returned.
        setStartTime(temp);
        return temp;
    }

    @Override
    public final void applyCalendar(final Calendar calendar) {
        // update container if there is one
        if (container != null) {
            // Copies the time into the container as well as into this.calendar, so the view and
            // the mode agree without a rebuild.
            container.setTime(calendar);
        }

        // mark as valid
        valid = true;

        // update calendar state
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    @Override
    public final void onTimeChanged() {
        getHost().updateTitle();
    }

    @Override
    public void onClick(final View v) {
        // Cancel asks the host to refresh and closes the dialog; OK hands the normalized selection
        // to the host first.
        final int id = v.getId();
        if (id == R.id.rentero_dateSliderCancelButton) {
            getHost().refresh();
            getDialog().dismiss();
        } else if (id == R.id.rentero_dateSliderOkButton) {
            getHost().notifySelection(getSelected());
            getDialog().dismiss();
        }
    }

    @Override
    public boolean isRange() {
        // Assumes both range bounds are non-null.
        Calendar min = getHost().getRangeStart();
        Calendar max = getHost().getRangeEnd();
        // True only when start and end fall on different calendar days, the mode is valid, and the
        // host allows at least one day in the past or future; for example, start and end on the
        // same date always gives false.
        return !(min.get(Calendar.DAY_OF_MONTH) == max.get(Calendar.DAY_OF_MONTH) && min.get(Calendar.MONTH) == max.get(Calendar.MONTH) && min.get(Calendar.YEAR) == max.get(Calendar.YEAR)) && valid && (getHost().getDaysInPast() != 0 || getHost().getDaysInFuture() != 0);
    }

    /**
     * Hook that runs after the container has its time and before its children update; by default
     * it does nothing.
     */
    protected void setupContainer(final SliderContainer container) {
        // empty
    }

}
