package de.talnolor.navigation.format;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.utils.TextFormatter;

/**
 * The departure of a section of a connection as day and time, for the start card.
 */
public class TimeTextFormatter {

    private final Context context;
    private final Itinerary connection;

    public TimeTextFormatter(Context context, Itinerary connection) {
        this.context = context;
        this.connection = connection;
    }

    /**
     * The day and time of the departure; tomorrow's is the time alone, as the start card says
     * "tomorrow" itself.
     *
     * @param section the section whose departure is shown
     * @param now     the time the text is for
     */
    public String format(int section, CurrentTime now) {
        CurrentTime departure = CurrentTime.create(connection.getDeparture().getDay(),
                ConnectionUtils.pickTime(connection.getSectionAt(section).getDeparture(), true));
        String time = TextFormatter.formatTime(context, departure, false);
        return departure.getDay() - now.getDay() == 1 ? time : TextFormatter.formatDate(context, departure) + ", " + time;
    }
}
