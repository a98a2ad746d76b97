package de.rendavia.mticket.view.dateslider;

import java.util.Calendar;

/**
 * Told when the user picks a date in the date slider.
 */
public interface DateSelectionListener {
    void onDateSelected(Calendar calendar);
}
