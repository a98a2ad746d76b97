package de.rendavia.mticket.model.ticket;

import java.util.HashMap;
import java.util.Map;

/**
 * A text that changes with the time left on the ticket: text_by_time maps seconds left to the text
 * shown from then on, default_text is shown otherwise.
 */
public class TimedTicketData extends TextElement {

    private String default_text;
    private HashMap<String, String> text_by_time;
    private int duration_seconds;

    public final String getDefaultText() {
        return default_text;
    }

    public final Map<String, String> getTextByTime() {
        return text_by_time != null ? text_by_time : new HashMap<String, String>();
    }

    public final int getDurationSeconds() {
        return duration_seconds;
    }
}
