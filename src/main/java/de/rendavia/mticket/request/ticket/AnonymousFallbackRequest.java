/*
 * Posts an anonymous ticket list, serialized to JSON, to the active backend's anonymous-tickets
 * URL and parses the reply into a TicketCollection. Authentication is required, but authenticate
 * is overridden so that a failed sign-in does not always end the request. Whether it may continue
 * depends on the same list that forms the body.
 */
package de.rendavia.mticket.request.ticket;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.model.tickets.AnonymousTicketList;
import de.rendavia.mticket.model.tickets.TicketCollection;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

import java.net.URL;

public final class AnonymousFallbackRequest extends SignedRequest {

    /**
     * The same object that was serialized into the body; authenticate reads it to decide whether
     * the anonymous fallback applies.
     */
    private AnonymousTicketList settings;


    private AnonymousFallbackRequest(final Context c, final URL url, final String json, AnonymousTicketList list) {
        super(c, url, json);
        this.settings = list;
    }

    public static AnonymousFallbackRequest create(final Context context, AnonymousTicketList anonymousList) {
        final String json = GsonProvider.getGson().toJson(anonymousList);
        final URL url = BackendManager.getActiveBackend().getAnonymousTicketsUrl();
        // The constructor is private, so create is the only way to build this request, and it
        // always derives body and list from one argument.
        return new AnonymousFallbackRequest(context, url, json, anonymousList);
    }

    /**
     * If normal authentication fails, the request still goes out anonymously, marked by the
     * X-RenteRo-Anonymous header, but only when the list reports anonymous tickets; otherwise the
     * failure propagates.
     */
    @Override
    protected void authenticate() throws MessageException {
        try {
            super.authenticate();
        } catch (MessageException e) {
            // fall back to an anonymous request if allowed
            if(settings.hasAnonymousTickets()) {
                // connection is the base class's connection field; the header goes onto the same
                // request.
                connection.addRequestProperty("X-RenteRo-Anonymous", "1");
            } else {
                // The rethrown exception carries only the original message, not its cause or stack
                // trace.
                throw new MessageException(e.getMessage());
            }
        }
    }

    @Override
    protected TicketCollection parseResponse(final ServerResponse response) {
        return GsonProvider.getGson()
                .fromJson(response.getBody(), TicketCollection.class);
    }

    @Override
    protected boolean needsAuth() {
        return true;
    }
}
