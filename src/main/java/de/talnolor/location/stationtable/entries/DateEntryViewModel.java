/*
 * Holds the fixed date shown for one date row, with its display text and spoken description
 * computed once at construction by a DateTextFormatter. The getters only return these stored
 * values, so a changed date needs a new instance.
 */
package de.talnolor.location.stationtable.entries;

import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;
import de.talnolor.proguard.KeepViewModel;

@KeepViewModel
public class DateEntryViewModel {

    private final CurrentTime date;
    private final CharSequence dateText;
    private final String dateContentDescription;

    /**
     * Both texts come from the same formatter call path and differ only in style, so they always
     * describe the same date.
     */
    public DateEntryViewModel(@NonNull DateTextFormatter formatter, @NonNull CurrentTime date) {
        this.date = date;


        dateText = formatter.formatDate(date);
        dateContentDescription = formatter.formatDateDescription(date);
    }

    public CharSequence getDateText() {
        return dateText;
    }


    public String getDateContentDescription() {
        return dateContentDescription;
    }

    public CurrentTime getDate() {
        return date;
    }
}
