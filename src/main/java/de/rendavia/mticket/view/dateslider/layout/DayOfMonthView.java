package de.rendavia.mticket.view.dateslider.layout;

import android.content.Context;

import java.util.Calendar;

/**
 * Date slider with columns for day, month and year.
 */
public class DayOfMonthView extends SingleColumnView {

    public DayOfMonthView(Context context) {
        super(context, true);
        container.addColumn(Calendar.DAY_OF_MONTH, 1, "dd");
        container.addColumn(Calendar.MONTH, 1, "MMMM");
        container.addColumn(Calendar.YEAR, 1, "yyyy");
    }
}
