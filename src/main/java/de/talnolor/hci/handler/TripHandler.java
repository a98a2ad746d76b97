package de.talnolor.hci.handler;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.conversion.HciLocationConverter;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIProduct;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest_JourneyMatch;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_JourneyMatch;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * The journeys that the text of a section names (JourneyMatch).
 */
public class TripHandler extends HciRequestBuilder {

    public TripHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client) {
        super(version, language, auth, features, client, null);
    }

    public HCIRequest buildRequest(String text) {
        HCIServiceRequest_JourneyMatch match = new HCIServiceRequest_JourneyMatch();
        match.setInput(text);
        HCIRequest request = buildRequest(HCIServiceMethod.JOURNEY_MATCH, match);
        // the stops of the journeys give the route, its ends and the times of the summary
        request.getSvcReqL().get(0).getCfg().setGetPasslist(true);
        return request;
    }

    public Parser getParser() {
        return new Parser();
    }

    /**
     * Reads the found journeys; the route, its ends and the summary are those of the first
     * journey found (null when none is found).
     */
    public static class Parser {

        public List<Journey> parseJourneys(HCIResult result) {
            return new JourneyHandler.Parser().parseJourneys(result);
        }

        /** The places of the first journey's stops, in their order. */
        public List<GeoPoint> parseRoute(HCIResult result) {
            List<GeoPoint> route = new ArrayList<>();
            for (GeoLocation stop : stops(result)) {
                route.add(stop.getGeoPoint());
            }
            return route;
        }

        /** The stop the first journey comes from (its first stop). */
        public GeoLocation parsePrevious(HCIResult result) {
            List<GeoLocation> stops = stops(result);
            return stops.isEmpty() ? null : stops.get(0);
        }

        /** The stop the first journey goes to (its last stop). */
        public GeoLocation parseNext(HCIResult result) {
            List<GeoLocation> stops = stops(result);
            return stops.isEmpty() ? null : stops.get(stops.size() - 1);
        }

        /** The name of the first journey's line. */
        public String parseSummaryA(HCIResult result) {
            HCIServiceResult_JourneyMatch match = match(result);
            HCIJourney jny = first(match);
            if (jny == null || jny.getProdX() == null) {
                return null;
            }
            HCIProduct product = HciDataConverter.getItemOrNull(match.getCommon().getProdL(), jny.getProdX());
            return product != null ? product.getName() : null;
        }

        /** The direction of the first journey. */
        public String parseSummaryB(HCIResult result) {
            HCIJourney jny = first(match(result));
            return jny != null ? jny.getDirTxt() : null;
        }

        /** The departure of the first journey at its first stop. */
        public CurrentTime parseSummaryC(HCIResult result) {
            HCIJourney jny = first(match(result));
            if (jny == null || jny.getStopL().isEmpty()) {
                return null;
            }
            HCIJourneyStop stop = jny.getStopL().get(0);
            return HciDataConverter.parseDateTime(jny.getDate(), stop.getDTimeR() != null ? stop.getDTimeR() : stop.getDTimeS());
        }

        /** The arrival of the first journey at its last stop. */
        public CurrentTime parseSummaryD(HCIResult result) {
            HCIJourney jny = first(match(result));
            if (jny == null || jny.getStopL().isEmpty()) {
                return null;
            }
            HCIJourneyStop stop = jny.getStopL().get(jny.getStopL().size() - 1);
            return HciDataConverter.parseDateTime(jny.getDate(), stop.getATimeR() != null ? stop.getATimeR() : stop.getATimeS());
        }

        private static HCIServiceResult_JourneyMatch match(HCIResult result) {
            if (result == null || result.getSvcResL() == null) {
                return null;
            }
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (frame.getRes() instanceof HCIServiceResult_JourneyMatch) {
                    return (HCIServiceResult_JourneyMatch) frame.getRes();
                }
            }
            return null;
        }

        private static HCIJourney first(HCIServiceResult_JourneyMatch match) {
            return match == null || match.getJnyL() == null || match.getJnyL().isEmpty() ? null : match.getJnyL().get(0);
        }

        private static List<GeoLocation> stops(HCIResult result) {
            List<GeoLocation> stops = new ArrayList<>();
            HCIServiceResult_JourneyMatch match = match(result);
            HCIJourney jny = first(match);
            if (jny == null) {
                return stops;
            }
            HciLocationConverter converter = new HciLocationConverter();
            for (HCIJourneyStop stop : jny.getStopL()) {
                HCILocation loc = HciDataConverter.getItemOrNull(match.getCommon().getLocL(), stop.getLocX());
                if (loc != null) {
                    stops.add(converter.convertLocation(loc, match.getCommon()));
                }
            }
            return stops;
        }
    }
}
