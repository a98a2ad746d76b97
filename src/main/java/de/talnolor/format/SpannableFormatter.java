package de.talnolor.format;

import android.support.annotation.NonNull;
import android.text.Spannable;

import de.talnolor.data.SectionStop;

/**
 *  Formatter for generating spannable text for {@link SectionStop}
 */
public interface SpannableFormatter {
    Spannable formatCompact(@NonNull SectionStop connection, boolean showTransportIcons);

    Spannable formatDetailed(@NonNull SectionStop connection, boolean showCalendarWeek, boolean showTransportIcons);

    Spannable formatFull(@NonNull SectionStop connection, boolean showLineDetails, boolean showCalendarWeek, boolean showTransportIcons);

    /**
     * Builds text for when there is no connection to show, so it takes no SectionStop.
     */
    Spannable formatEmpty(boolean showTransportTypes);

    Spannable formatAlternate(@NonNull SectionStop connection, boolean showTransportIcons);
}
