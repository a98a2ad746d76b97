package de.rendavia.mticket.view.dateslider.layout;

import android.content.Context;

import java.util.Calendar;

/**
 * Date slider with columns for month and year.
 */
public class MonthYearView extends SingleColumnView {

    public MonthYearView(Context context) {
        super(context, true);
        container.addColumn(Calendar.MONTH, 1, "MMMM");
        container.addColumn(Calendar.YEAR, 1, "yyyy");
    }
}
