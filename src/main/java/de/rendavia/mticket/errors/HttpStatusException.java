/*
 * Checked exception wrapping a failed server response, built from its HTTP status. The constructor
 * reads the status, so the response must not be null.
 */
package de.rendavia.mticket.errors;

import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.ServerResponse;

public final class HttpStatusException extends AbstractAppException {
    private ServerResponse result;

    public HttpStatusException(ServerResponse result) {
        // For status 500, the message starts with "500 - " followed by the status message.
        super(result.getStatus().getStatusCode() + " - " + result.getStatus().getStatusCodeMessage());
        this.result = result;
    }

    public ServerResponse getResult() {
        return result;
    }

    public HttpResponseStatus getStatus() {
        return this.result.getStatus();
    }

}
