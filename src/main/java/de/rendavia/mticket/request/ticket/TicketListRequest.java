package de.rendavia.mticket.request.ticket;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.model.ticket.Ticket;
import de.rendavia.mticket.model.tickets.TicketCollector;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.ticketmeta.TicketStorageHelper;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to fetch tickets.
 */
public final class TicketListRequest extends SignedRequest<List<Ticket>> {


    private TicketCollector requestModel;
    private MobileShopAuthType authType;
    private Context context;

    private TicketListRequest(final Context context,
                              final URL url,
                              final String json,
                              final TicketCollector requestModel) {
        super(context, url, json);
        this.context = context;
        this.requestModel = requestModel;
        // The auth type is captured at construction so parseResponse can tell whether the login
        // changed while the request was running.
        this.authType = MobileShopSession.getAuthType(this.context);
    }

    /**
     * Create a new request.
     *
     * @param context The context to work on.
     * @param tickets The data sent as request body
     */
    public static TicketListRequest create(final Context context,
                                           final TicketCollector tickets) {
        final String json = GsonProvider.getGson().toJson(tickets);
        final URL url = BackendManager.getActiveBackend().getTicketListUrl();
        return new TicketListRequest(context, url, json, tickets);
    }

    /**
     * An auth failure becomes an anonymous request, marked by the X-RenteRo-Anonymous header, only
     * when the request model is Aztec; otherwise a new MessageException carrying just the message
     * is thrown.
     */
    @Override
    protected void authenticate() throws MessageException {
        try {
            super.authenticate();
        } catch (MessageException e) {
            // fall back to an anonymous request if allowed
            if(requestModel.isAztec()) {
                connection.addRequestProperty("X-RenteRo-Anonymous", "1");
            } else {
                throw new MessageException(e.getMessage());
            }
        }
    }

    @Override
    protected List<Ticket> parseResponse(final ServerResponse response) {
        final List<Ticket> tickets = new ArrayList<>();
        final Map<String, Ticket> ticketsMap;
        // only accept the result if the auth type did not change meanwhile
        if(authType.equals(MobileShopSession.getAuthType(context))) {
            // The body is expected to be an object whose "tickets" entry maps string keys to
            // tickets; the type token carries this nested generic shape.
            final Type ticketType = new TicketMapTypeToken(this).getType();
            final HashMap<String, Map<String, Ticket>> typeTree = GsonProvider.getGson()
                    .fromJson(response.getBody(),
                            ticketType);
            // Gson returns null for an empty body, which leaves the list empty.
            if (typeTree != null) {
                ticketsMap = typeTree.get("tickets");
                // Tickets are stored locally before they are returned to the caller.
                TicketStorageHelper.storeTickets(getContext(), ticketsMap);

                tickets.addAll(ticketsMap.values());
            }
        }
        return tickets;
    }

    @Override
    protected boolean needsAuth() {
        return true;
    }
}
