package de.talnolor.ticketing;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.TicketInfo;

/**
 * Functionality for integrating ticketing as a module.
 */
public abstract class TicketingProvider {
    /**
     * Indicates whether the given ticket can be handled.
     * @param context   The current context
     * @param ticket    The ticket object
     * @return      True, if the ticket can be handled
     */
    public abstract boolean canHandleTicket(@NonNull Context context, @NonNull TicketInfo ticket);

    /**
     * Requests for the status update of the ticket.
     * @param context   The context, which should do this.
     * @param callback  The callback, which should be called with the status data.
     * @param ticketId  The ID of the ticket
     */
    public abstract void requestTicketUpdate(@NonNull Context context, TicketUpdateCallback callback, @NonNull String ticketId);

    /**
     * Opens the ticket viewer for a specific ticket.
     * @param context   The context for starting the ticket viewer
     * @param ticket    The ticket to view
     */
    public abstract void openTicket(@NonNull Activity context, @NonNull TicketInfo ticket);

    /**
     * Opens the dialog for creating the ticket with the given type.
     * @param context   The activity context
     * @param ticketType    The type of the ticket
     */
    public abstract void openTicketDialog(@NonNull Activity context, int ticketType);

    /**
     * Enables or disables ticketing.
     * @param context   The context of the activation
     * @param enabled   True, if the ticketing should be activated
     */
    public abstract void setTicketingEnabled(Activity context, boolean enabled);

    /**
     * Displays a ticket specific system notification
     * @param context   The context
     * @param ticketId  The ID of the ticket
     * @param title     The title of the notification
     * @param message   The message of the notification
     * @param appMode   Whether the notification should use an app specific design
     */
    public abstract void showTicketNotification(@NonNull Context context, @NonNull String ticketId, String title, String message, boolean appMode);
}
