/*
 * Turns a CurrentTime into either visible text or an accessibility description, using a context
 * captured by the create factory. Both public methods delegate to one private helper that calls
 * TextFormatter.formatDateWithStyle with the same flag and a different TextStyle.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.TextStyle;

public class DateTextFormatter {

    public static DateTextFormatter create(@NonNull Context context) {
        return new DateTextFormatter(context);
    }

    private final Context context;

    private DateTextFormatter(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public CharSequence formatDate(@NonNull CurrentTime date) {
        // Uses NORMAL style for visible text.
        return formatDateWithStyle(date, TextStyle.NORMAL);
    }

    /**
     * Both public methods come through here, so the date layout stays the same for the visible
     * text and the description; only the style argument differs.
     */
    private String formatDateWithStyle(@NonNull CurrentTime date, @NonNull TextStyle style) {
        return TextFormatter.formatDateWithStyle(context, date, true, style);
    }

    @NonNull
    public String formatDateDescription(@NonNull CurrentTime date) {
        // Uses DESCRIPTION style for accessibility text.
        return formatDateWithStyle(date, TextStyle.DESCRIPTION);
    }
}
