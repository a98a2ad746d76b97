package de.talnolor.hci.handler;

import de.talnolor.data.request.search.RequestParams;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.parser.LocationResultParser;

/**
 * Builds the location searches: by name, filtered by products, or in a bounding box.
 */
public interface LocationRequestHandler {

    HCIRequest createRequest(RequestParams params, boolean all);

    HCIRequest createFilteredRequest(RequestParams params);

    HCIRequest createBoundingBoxRequest(RequestParams params);

    LocationResultParser getParser();
}
