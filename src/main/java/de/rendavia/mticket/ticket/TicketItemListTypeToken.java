package de.rendavia.mticket.ticket;

import de.rendavia.mticket.model.ticket.WeeklyColor;
import de.rendavia.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The type of a list of {@link de.rendavia.mticket.model.ticket.TicketItem}.
 */
final class TicketItemListTypeToken extends TypeToken<ArrayList<WeeklyColor>> {

    /**
     * The current activity.
     */
    final RenteroTicketActivity activity;

    /**
     * Sets the current activity.
     *
     * @param activity Activity.
     */
    TicketItemListTypeToken(final RenteroTicketActivity activity) {
        // Subclassing TypeToken keeps the generic type ArrayList<WeeklyColor> available at runtime
        // for Gson.
        this.activity = activity;
    }

}
