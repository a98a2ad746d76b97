package de.rendavia.mticket.request.ticket;

import de.rendavia.mticket.model.ticket.TicketMetaResult;
import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.ticket.TicketIdHolder;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

import java.net.URL;

/**
 * Authenticated request that posts a ticket id holder and parses the reply as a TicketMetaResult.
 */
public final class TicketRequest extends SignedRequest {

    private TicketRequest(final Context c, final URL url,
                          final TicketIdHolder parentTicket) {
        super(c, url, GsonProvider.getGson().toJson(parentTicket));
    }

    /**
     * Creates a request that posts the given ticket data.
     *
     * @param context
     *            the context to work on
     * @param parentTicket
     *            the data sent as request body
     * @return the initialized request
     */
    public static TicketRequest create(final Context context,
                                       final TicketIdHolder parentTicket) {
        // The ticket URL comes from whichever backend is active when create is called, not when
        // the request runs.
        final URL url = BackendManager.getActiveBackend().getTicketUrl();
        return new TicketRequest(context, url, parentTicket);
    }

    @Override
    protected TicketMetaResult parseResponse(final ServerResponse response) {
        return GsonProvider.getGson()
                .fromJson(response.getBody(), TicketMetaResult.class);
    }

    @Override
    protected boolean needsAuth() {
        return true;
    }
}
