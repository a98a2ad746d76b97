package de.rendavia.mticket.view.dateslider.layout;

import android.content.Context;

import java.util.Calendar;

/**
 * Date slider with one column of weeks (shown by their Monday).
 */
public class WeekView extends SingleColumnView {

    public WeekView(Context context) {
        super(context, true);
        container.addColumn(Calendar.WEEK_OF_YEAR, 1, "'KW' w, dd.MM.yyyy");
    }
}
