package de.talnolor.data.conversion;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;

/**
 * A route target that also takes the ends and the summary of the journey found for its text.
 */
public interface ExtendedRouteSink {

    /** The stop the journey comes from. */
    void setPrevious(GeoLocation previous);

    /** The stop the journey goes to. */
    void setNext(GeoLocation next);

    /** Departure and arrival of the journey, its line name and its direction. */
    void setSummary(CurrentTime departure, CurrentTime arrival, String name, String direction);
}
