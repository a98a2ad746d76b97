/*
 * Builds HCI requests for connection searches and for line information searches, and supplies the
 * converter and parser for their results. All three trip searches share one construction step. A
 * ConnectionRequestConverter fills the search from the connection request, vias, option handlers
 * and scroll context. The handler then sets the result counts and whether pass lists and polylines
 * are requested. Each request is wrapped by buildRequest together with its service method.
 */
package de.talnolor.hci.handler;

import android.content.Context;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RevitalisationItem;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.converter.ConnectionRequestConverter;
import de.talnolor.hci.handler.converter.ConnectionSetConverter;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIHimFilter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest_HimSearch;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;
import de.talnolor.hci.parser.HciResponseParser;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Connection searches (TripSearch) and line information (HimSearch).
 */
public class CommonHandler extends HciRequestBuilder implements HciRequestHandler {

    /** How many connections a search asks for. */
    private static final int NUM_CONNECTIONS = 5;

    /**
     * Option handlers by key, passed to the request converter; null when the public constructor is
     * used.
     */
    protected final Map<String, HciOptionHandler> optionHandlers;

    public CommonHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client) {
        // Builds the handler without option handlers or a context.
        this(version, language, auth, features, client, null, null);
    }

    protected CommonHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client,
                            Map<String, HciOptionHandler> optionHandlers, Context context) {
        super(version, language, auth, features, client, context);
        this.optionHandlers = optionHandlers;
    }

    protected HCIServiceRequest_TripSearch createTripSearch(ConnectionRequest request, List<GeoLocation> vias, String scrollContext) {
        HCIServiceRequest_TripSearch tripSearch = new HCIServiceRequest_TripSearch();
        new ConnectionRequestConverter(context, optionHandlers, getRequestOptions(), vias, scrollContext).fillTripSearch(tripSearch, request);
        // The forward count takes maxResults if it is positive, else minChanges; maxResults 0 with
        // minChanges 3 gives numF 3, and both at 0 give 5.
        int later = request.getMaxResults() > 0 ? request.getMaxResults() : request.getMinChanges();
        tripSearch.setNumF(later > 0 ? later : NUM_CONNECTIONS);
        // With a scroll context the backward count is fixed at 5; otherwise maxChanges is used,
        // and a negative value becomes 0.
        tripSearch.setNumB(scrollContext != null ? NUM_CONNECTIONS : Math.max(request.getMaxChanges(), 0));
        // Without feature flags, both pass lists and polylines are requested; otherwise the
        // visible and selected flags decide.
        tripSearch.setGetPasslist(features == null || features.getVisible());
        tripSearch.setGetPolyline(features == null || features.getSelected());
        return tripSearch;
    }

    @Override
    public HCIRequest createSearchRequest(ConnectionRequest request, List<GeoLocation> vias, String scrollContext) {
        return buildRequest(HCIServiceMethod.TRIP_SEARCH, createTripSearch(request, vias, scrollContext));
    }

    @Override
    public HCIRequest createScrollRequest(ConnectionRequest request, String scrollContext) {
        // Scrolling reuses the search construction without vias.
        return buildRequest(HCIServiceMethod.TRIP_SEARCH, createTripSearch(request, null, scrollContext));
    }

    /**
     * A departure search from the start of the request's day, or an arrival search by its end.
     */
    @Override
    public HCIRequest createFirstLastRequest(ConnectionRequest request) {
        HCIServiceRequest_TripSearch tripSearch = createTripSearch(request, null, null);
        // Replaces the time set by the converter with the day's first or last second.
        tripSearch.setOutTime(request.isDeparture() ? "000000" : "235959");
        return buildRequest(HCIServiceMethod.TRIP_SEARCH, tripSearch);
    }

    @Override
    public HCIRequest createRequest(String lineId, CurrentTime date, boolean details) {
        // No line id gives null instead of a request.
        if (lineId == null) {
            return null;
        }
        HCIServiceRequest_HimSearch himSearch = new HCIServiceRequest_HimSearch();
        if (date != null) {
            // Begin and end date are the same day, which limits the search to that date.
            himSearch.setDateB(HciDataConverter.formatDate(date));
            himSearch.setDateE(HciDataConverter.formatDate(date));
        }
        HCIHimFilter filter = new HCIHimFilter();
        // The filter includes (INC) messages of the line (LIN) with the given id.
        filter.setType("LIN");
        filter.setMode("INC");
        filter.setValue(lineId);
        himSearch.getHimFltrL().add(filter);
        return buildRequest(HCIServiceMethod.HIM_SEARCH, himSearch);
    }

    /** The server keeps its location ids, so no stored location needs a change. */
    @Override
    public List<RevitalisationItem> parseResult(HCIResult result) {
        // Returns a fresh empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public ConnectionSetConverter getConverter() {
        // A new converter is created on every call, as is the parser below.
        return new ConnectionSetConverter();
    }

    @Override
    public HciResponseParser getParser() {
        return new HciResponseParser();
    }
}
