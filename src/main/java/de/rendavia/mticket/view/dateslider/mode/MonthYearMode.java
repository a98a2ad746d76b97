/*
 * Lets the user pick a month and year. The container bounds come from the host's date minimum and
 * maximum instead of its range start and end, and the mode always reports a range. Titles and
 * labels use a numeric month/year pattern.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.SliderContainer;
import de.rendavia.mticket.view.dateslider.layout.MonthYearView;

import java.util.Calendar;

public final class MonthYearMode extends ContainerMode {

    public MonthYearMode(final DateSlider host) {
        super(host);
    }

    @Override
    public View createView(final Context context) {
        return new MonthYearView(context);
    }

    @Override
    public View getView(final Context context) {
        // Only delegates; the month/year setup happens in setupContainer.
        return super.getView(context);
    }

    @Override
    protected void setupContainer(final SliderContainer container) {
        super.setupContainer(container);

        // These bounds replace the range bounds that getView just set, because the hook runs after
        // them.
        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        min.setTime(getHost().getDateMin());
        max.setTime(getHost().getDateMax());

        container.setMinTime(min);
        container.setMaxTime(max);
        // The calendar is applied again after the new bounds are in place.
        container.setTime(calendar);
    }

    @Override
    public boolean isRange() {
        // Always true, unlike the base rule, which compares start and end days.
        return true;
    }

    @Override
    public String getTitlePattern() {
        // Uses two specifiers; formatTitle passes four arguments, and String.format ignores the
        // extra ones.
        return "%tm/%tY";
    }

    @Override
    public String getDatePattern() {
        return "%tm/%tY";
    }

}
