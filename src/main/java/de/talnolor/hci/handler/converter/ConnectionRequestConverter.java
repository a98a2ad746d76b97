/*
 * Copies a ConnectionRequest into a trip search in one pass of fillTripSearch. The places go in
 * first, then vias and stations to avoid, then date, direction, scroll context, change limit and
 * products, and last the request options through the handler map given at construction. The vias
 * and scroll context given to the constructor override or extend what the request itself holds.
 * Everything is appended to the lists already in the trip search, so filling the same object twice
 * duplicates entries.
 */
package de.talnolor.hci.handler.converter;

import android.content.Context;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;
import de.talnolor.hci.model.HCIViaLocation;
import de.talnolor.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Fills a trip search from a connection request: start, target, vias, stations to avoid, date and
 * time, and the request options through their option handlers.
 */
public class ConnectionRequestConverter {

    private final Context context;
    private final Map<String, HciOptionHandler> optionHandlers;
    private final RequestOptionMap requestOptions;
    private final List<GeoLocation> vias;
    private final String scrollContext;

    /**
     * @param vias          replace the request's vias when not null
     * @param scrollContext the scroll context of an earlier result, or null for a first search
     */
    public ConnectionRequestConverter(Context context, Map<String, HciOptionHandler> optionHandlers, RequestOptionMap requestOptions,
                                      List<GeoLocation> vias, String scrollContext) {
        this.context = context;
        this.optionHandlers = optionHandlers;
        this.requestOptions = requestOptions;
        this.vias = vias;
        this.scrollContext = scrollContext;
    }

    public void fillTripSearch(HCIServiceRequest_TripSearch tripSearch, ConnectionRequest request) {
        HCILocation start = HCIUtils.toHciLocation(request.getStart());
        if (start != null) {
            tripSearch.getDepLocL().add(start);
        }
        HCILocation target = HCIUtils.toHciLocation(request.getTarget());
        if (target != null) {
            tripSearch.getArrLocL().add(target);
        }
        // A non-null vias list replaces the request's vias entirely, even when it is empty, and
        // each of its vias gets 0 minutes; only the request's own vias carry their stay durations.
        if (vias != null) {
            for (GeoLocation via : vias) {
                addVia(tripSearch, via, 0);
            }
        } else {
            for (int i = 0; i < request.getViaCount(); i++) {
                addVia(tripSearch, request.getVia(i), request.getViaDuration(i));
            }
        }
        // Every slot up to MAX_VIAS is tried; empty slots convert to null and are skipped, so gaps
        // between avoided stations are allowed.
        for (int i = 0; i < ConnectionRequest.MAX_VIAS; i++) {
            HCILocation antiVia = HCIUtils.toHciLocation(request.getAntiVia(i));
            if (antiVia != null) {
                tripSearch.getAntiViaLocL().add(antiVia);
            }
        }

        CurrentTime date = request.getDate();
        if (date != null) {
            tripSearch.setOutDate(HciDataConverter.formatDate(date));
            tripSearch.setOutTime(HciDataConverter.formatTime(date));
        }
        tripSearch.setOutFrwd(request.isDeparture());
        if (scrollContext != null) {
            tripSearch.setCtxScr(scrollContext);
        }
        // Only true sets a limit; false leaves maxChg as it was, and an option handler below may
        // still overwrite it, because options are applied last.
        if (request.isDirectOnly()) {
            tripSearch.setMaxChg(0);
        }
        // only a choice of products that differs from all products is sent
        String products = request.getProductFilter();
        if (products != null && products.length() > 0) {
            HCIJourneyFilter filter = new HCIJourneyFilter();
            filter.setType(HCIJourneyFilterType.PROD);
            filter.setMode(HCIJourneyFilterMode.INC);
            // The product letters go out as the decimal text of the bit value that StringUtils
            // computes from them.
            filter.setValue(String.valueOf(StringUtils.productsToBits(products)));
            tripSearch.getJnyFltrL().add(filter);
        }

        if (optionHandlers != null && requestOptions != null) {
            for (Map.Entry<String, HciOptionHandler> entry : optionHandlers.entrySet()) {
                // Handlers act only for options that the request option map contains; the value
                // comes from the request, and the handler map's iteration order sets the order of
                // the filters appended.
                if (requestOptions.containsKey(entry.getKey())) {
                    entry.getValue().apply(tripSearch, request.getOptionValue(entry.getKey()));
                }
            }
        }
    }

    private static void addVia(HCIServiceRequest_TripSearch tripSearch, GeoLocation via, int minutes) {
        // A null via adds nothing, so a vias list with null entries is tolerated.
        if (via == null) {
            return;
        }
        HCIViaLocation viaLocation = new HCIViaLocation();
        viaLocation.setLoc(HCIUtils.toHciLocation(via));
        viaLocation.setMin(minutes);
        tripSearch.getViaLocL().add(viaLocation);
    }
}
