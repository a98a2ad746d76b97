/*
 * Fetches full journeys for a list of journey references in one HCI request, using a newly created
 * HTTP client and no progress listener.
 */
package de.talnolor.push;

import android.content.Context;

import de.talnolor.data.Journey;
import de.talnolor.data.JourneyReference;
import de.talnolor.hci.handler.JourneyHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;

import java.util.Collections;
import java.util.List;

public class JourneyLoader {
    public static List<Journey> loadJourneys(Context context, List<? extends JourneyReference> inputStops) throws Exception {
        // Null or empty input returns an immutable empty list without contacting the server.
        if (null == inputStops || 0 == inputStops.size()) {
            return Collections.emptyList();
        }
        try {
            JourneyHandler handler = HciHandlerFactory.createJourneyHandler(context);
            HCIRequest req = handler.createJourneysRequest(inputStops);
            HCIResult resp = new HciClient(context).execute(HttpClientFactory.create(context), req, null);

            return handler.getParser().parseJourneys(resp);
        } catch (Exception e) {
            // Every failure, including parse errors, is rethrown wrapped in a generic Exception
            // that keeps the original as its cause.
            throw new Exception("Could not get journeys from server", e);
        }
    }
}
