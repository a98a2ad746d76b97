/*
 * First row of the details list when the trip begins with a transfer. It is a departure stop,
 * highlighted only when the connection is cancelled. View type 0 chooses the start-trip layout,
 * and getHint gives an empty formatted text.
 */
package de.talnolor.planner.details;

import android.support.annotation.NonNull;
import android.text.Spannable;

import de.talnolor.data.ItinerarySection;
import de.talnolor.format.SpannableFormatter;

public class StartTripViewModel extends StopViewModel {

    public StartTripViewModel(@NonNull ItinerarySection section, boolean cancelled,
                              @NonNull SpannableFormatter timeFormatter) {
        super(section, true, cancelled, timeFormatter);
    }

    public Spannable getHint() {
        return formatter.formatEmpty(highlighted || isCancelled());
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
