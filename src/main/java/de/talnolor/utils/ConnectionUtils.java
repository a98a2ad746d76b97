package de.talnolor.utils;

import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionSection;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.CurrentTime;

/**
 * The times of the sections of a connection, in minutes, for its bar graph.
 */
public final class ConnectionUtils {

    private ConnectionUtils() {
    }

    /**
     * The time from the section's departure to its arrival.
     */
    public static int getDuration(@NonNull Connection connection, int index) {
        ConnectionSection section = connection.getSection(index);
        return de.talnolor.data.ConnectionUtils.diffMinutes(section.getArrival().getArrivalTime(),
                section.getDeparture().getDepartureTime());
    }

    /**
     * The time from the section's arrival to the departure of the next one; 0 after the last.
     */
    public static int getWaitingTime(@NonNull Connection connection, int index) {
        if (index + 1 >= connection.getSectionCount()) {
            return 0;
        }
        return de.talnolor.data.ConnectionUtils.diffMinutes(
                connection.getSection(index + 1).getDeparture().getDepartureTime(),
                connection.getSection(index).getArrival().getArrivalTime());
    }

    /**
     * How much of the section lies in the past at the given time: 0 before its departure, its
     * duration after its arrival.
     */
    public static int getPassedTime(@NonNull Connection connection, int index, @NonNull CurrentTime now) {
        ConnectionSection section = connection.getSection(index);
        CurrentTime departure = new CurrentTime(connection.getDate().getDay(), section.getDeparture().getDepartureTime());
        int passed = (int) ((now.getMillis() - departure.getMillis()) / 60000L);
        return Math.max(0, Math.min(passed, Math.max(0, getDuration(connection, index))));
    }

    /**
     * Whether the section gets its own bar: every section but a walk that takes no time.
     */
    public static boolean isShown(@NonNull Connection connection, int index) {
        return !(connection.getSection(index) instanceof ConnectionWalkSection) || getDuration(connection, index) > 0;
    }
}
