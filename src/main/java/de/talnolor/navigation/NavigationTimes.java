package de.talnolor.navigation;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;

/**
 * Times of the navigation cards.
 */
public class NavigationTimes {

    private NavigationTimes() {
    }

    /**
     * The minutes of a ride by the clock: the whole ride, or, while it is in progress, what is
     * left of it from now.
     */
    public static int getClockTime(ConnectionLoadable journey, CurrentTime now, boolean inProgress) {
        int arrival = ConnectionUtils.pickTime(journey.getArrival(), false);
        int start = inProgress ? now.getTimeOfDay() : ConnectionUtils.pickTime(journey.getDeparture(), true);
        return Math.max(0, ConnectionUtils.diffMinutes(arrival, start));
    }

    /** The days from now to the departure of the section (0 today, 1 tomorrow, ...). */
    public static int getDayOffset(Itinerary connection, int section, CurrentTime now) {
        CurrentTime departure = CurrentTime.create(connection.getDeparture().getDay(),
                ConnectionUtils.pickTime(connection.getSectionAt(section).getDeparture(), true));
        return departure.getDay() - now.getDay();
    }
}
