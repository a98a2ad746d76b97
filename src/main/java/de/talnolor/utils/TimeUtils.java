package de.talnolor.utils;

import android.support.annotation.NonNull;

import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItinerarySection;

import java.util.Date;

/**
 * Times of connections.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Now, from the app's clock.
     */
    @NonNull
    public static Date now() {
        return Clock.getInstance().now();
    }

    /**
     * The departure (or arrival) of a section of the connection, real time if known, on the
     * connection's day.
     */
    @NonNull
    public static CurrentTime getSectionTime(@NonNull Itinerary connection, @NonNull ItinerarySection section, boolean departure) {
        SectionStop stop = departure ? section.getDeparture() : section.getArrival();
        int time = departure ? stop.getRealtimeDepartureTime() : stop.getRealtimeArrivalTime();
        if (time < 0) {
            time = departure ? stop.getDepartureTime() : stop.getArrivalTime();
        }
        return CurrentTime.create(connection.getDeparture().getDay(), time);
    }
}
