package de.talnolor.format;

import android.support.annotation.NonNull;
import android.text.Spannable;

import de.talnolor.data.Connection2;

/**
 *  Formatter for generating spannable text for {@link Connection2}
 */
public interface SpannableFormatter {
    Spannable formatCompact(@NonNull Connection2 connection, boolean showTransportIcons);

    Spannable formatDetailed(@NonNull Connection2 connection, boolean showCalendarWeek, boolean showTransportIcons);

    Spannable formatFull(@NonNull Connection2 connection, boolean showLineDetails, boolean showCalendarWeek, boolean showTransportIcons);

    /**
     * Builds text for when there is no connection to show, so it takes no Connection2.
     */
    Spannable formatEmpty(boolean showTransportTypes);

    Spannable formatAlternate(@NonNull Connection2 connection, boolean showTransportIcons);
}
