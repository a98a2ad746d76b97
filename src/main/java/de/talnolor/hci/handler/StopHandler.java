/*
 * Builds one-frame train searches and reads the trips they find. The JourneyMatch requests search
 * by name: plain, with a line filter, or the classic variant, which is the plain one. The
 * JourneyGeoPos requests find trips around the start within 5000 metres or inside a rectangle, at
 * the request's time or now. The filtered search builds the plain request first and then edits its
 * only frame in place. The nested Parser collects trips from both result kinds into HciTrain
 * objects, in frame order and then in each frame's own order.
 */
package de.talnolor.hci.handler;

import android.content.Context;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.parser.HciTrain;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.hci.handler.converter.HCIUtils;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest_JourneyGeoPos;
import de.talnolor.hci.model.HCIServiceRequest_JourneyMatch;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_JourneyGeoPos;
import de.talnolor.hci.model.HCIServiceResult_JourneyMatch;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Train search: trips by their name (JourneyMatch) and the trips running near a place
 * (JourneyGeoPos).
 */
public class StopHandler extends HciRequestBuilder {

    /** Radius of the trips around a place, in metres. */
    private static final int NEARBY_DISTANCE = 5000;

    public StopHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client, Context context) {
        super(version, language, auth, features, client, context);
    }

    public HCIRequest createSearchRequest(TrainSearchRequest request) {
        HCIServiceRequest_JourneyMatch match = new HCIServiceRequest_JourneyMatch();
        match.setInput(request.getName());
        // The request's stop is sent alongside the name.
        match.setStopLoc(HCIUtils.toHciLocation(request.getStop()));
        CurrentTime time = request.getTime();
        // Date and time are left out independently. With ignoreDate set and ignoreTime unset, only
        // the time is sent.
        if (time != null && !request.isIgnoreDate()) {
            match.setDate(HciDataConverter.formatDate(time));
        }
        if (time != null && !request.isIgnoreTime()) {
            match.setTime(HciDataConverter.formatTime(time));
        }
        return buildRequest(HCIServiceMethod.JOURNEY_MATCH, match);
    }

    /** As the search, keeping to the trips of the filter's line. */
    public HCIRequest createFilteredSearchRequest(TrainSearchRequest request) {
        HCIRequest hciRequest = createSearchRequest(request);
        // This relies on createSearchRequest putting exactly one JourneyMatch frame at index 0.
        // Building more frames there or another type would break this cast.
        HCIServiceRequest_JourneyMatch match = (HCIServiceRequest_JourneyMatch) hciRequest.getSvcReqL().get(0).getReq();
        HCIJourneyFilter filter = new HCIJourneyFilter();
        filter.setType(HCIJourneyFilterType.LINE);
        // A LINE filter in INC mode, valued with the filter name, keeps the trips of that line.
        filter.setMode(HCIJourneyFilterMode.INC);
        filter.setValue(request.getFilterName());
        // The filter is appended to the match's existing filter list rather than replacing it.
        match.getJnyFltrL().add(filter);
        return hciRequest;
    }

    public HCIRequest createClassicSearchRequest(TrainSearchRequest request) {
        return createSearchRequest(request);
    }

    /** The trips running around the request's start at its time. */
    public HCIRequest createNearbyRequest(TrainSearchRequest request) {
        HCIServiceRequest_JourneyGeoPos geoPos = createGeoPos(request);
        // The ring is centred on the request's start, so the start has to be set.
        geoPos.setRing(HCIUtils.toRing(request.getStart().getGeoPoint(), NEARBY_DISTANCE));
        return buildRequest(HCIServiceMethod.JOURNEY_GEO_POS, geoPos);
    }

    /** The trips running inside the request's rectangle (x1, y1, x2, y2) at its time. */
    public HCIRequest createNearbyRectRequest(TrainSearchRequest request) {
        HCIServiceRequest_JourneyGeoPos geoPos = createGeoPos(request);
        int[] c = request.getCoordinates();
        // With a null array or fewer than four values, no rectangle is set and the request goes
        // out without an area.
        if (c != null && c.length >= 4) {
            // The values pass through in the order x1, y1, x2, y2.
            geoPos.setRect(HCIUtils.toRect(c[0], c[1], c[2], c[3]));
        }
        return buildRequest(HCIServiceMethod.JOURNEY_GEO_POS, geoPos);
    }

    private HCIServiceRequest_JourneyGeoPos createGeoPos(TrainSearchRequest request) {
        HCIServiceRequest_JourneyGeoPos geoPos = new HCIServiceRequest_JourneyGeoPos();
        // A missing time falls back to now, so a geo search always carries a date and a time,
        // unlike the name search.
        CurrentTime time = request.getTime() != null ? request.getTime() : new CurrentTime();
        geoPos.setDate(HciDataConverter.formatDate(time));
        geoPos.setTime(HciDataConverter.formatTime(time));
        return geoPos;
    }

    public Parser getParser() {
        return new Parser();
    }

    /** Reads the found trips. */
    public static class Parser {

        public List<TrainJourney> parse(HCIResult result) {
            // This does the same as parseLocations.
            return parseLocations(result);
        }

        public List<TrainJourney> parseLocations(HCIResult result) {
            List<TrainJourney> journeys = new ArrayList<>();
            if (result == null || result.getSvcResL() == null) {
                return journeys;
            }
            // Frames of any other result type are skipped.
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (frame.getRes() instanceof HCIServiceResult_JourneyMatch) {
                    HCIServiceResult_JourneyMatch res = (HCIServiceResult_JourneyMatch) frame.getRes();
                    for (HCIJourney jny : res.getJnyL()) {
                        journeys.add(new HciTrain(jny, res.getCommon()));
                    }
                } else if (frame.getRes() instanceof HCIServiceResult_JourneyGeoPos) {
                    HCIServiceResult_JourneyGeoPos res = (HCIServiceResult_JourneyGeoPos) frame.getRes();
                    for (HCIJourney jny : res.getJnyL()) {
                        journeys.add(new HciTrain(jny, res.getCommon()));
                    }
                }
            }
            return journeys;
        }
    }
}
