/*
 * Implements HciHandler on top of CommonHandler. The option handlers and context go to
 * CommonHandler, and each connection request becomes a single trip-search frame.
 */
package de.talnolor.hci.handler;

import android.content.Context;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.Map;

/**
 * Connection searches that carry the request options (through the HCI option handlers).
 */
public class StationHandler extends CommonHandler implements HciHandler {

    public StationHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client,
                          Map<String, HciOptionHandler> optionHandlers, Context context) {
        super(version, language, auth, features, client, optionHandlers, context);
    }

    @Override
    public HCIRequest createRequest(ConnectionRequest request) {
        // Both further arguments of createTripSearch are null, so no extra vias or scroll context
        // are passed.
        return buildRequest(HCIServiceMethod.TRIP_SEARCH, createTripSearch(request, null, null));
    }
}
