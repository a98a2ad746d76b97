package de.rendavia.ticketkauf.callback;

import de.rendavia.mticket.request.HttpResponseStatus;

/**
 * Callback für den Status einer Serverantwort.
 */

public interface ResponseCallback {

    /**
     * A final modifier here does not bind the implementing methods.
     */
    public void onResponse(final HttpResponseStatus httpResponseStatus);
}
