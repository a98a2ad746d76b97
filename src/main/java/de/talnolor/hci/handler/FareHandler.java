/*
 * Splits one search text into at most two place names and asks the server for the best name match
 * of each, then turns the matches into a departure board or a connection search for the current
 * time. createSearchRequest builds one LocMatch frame per part and bundles them into a single HCI
 * request. The nested Parser reads the result frames in their order and keeps the first location
 * of each. One place gives departures from it, and two give a connection from the first to the
 * second. Because origin and destination follow the frame order, the parser relies on the result
 * frames coming back in the order the request built them.
 */
package de.talnolor.hci.handler;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.hci.handler.converter.HCIUtils;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationInput;
import de.talnolor.hci.model.HCILocationType;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceRequest_LocMatch;
import de.talnolor.hci.parser.LocationResultParser;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The one-field search: a text that names one place asks for its departures, "A to B" (or "A -
 * B", "A nach B") asks for connections from A to B. Each part is searched by name (LocMatch), near
 * the position when one is known.
 */
public class FareHandler extends HciRequestBuilder {

    /**
     * The separator needs whitespace on both sides and ignores case. "A nach B" and "A TO B" split
     * into "A" and "B", while "A-B" stays one name.
     */
    private static final Pattern SEPARATOR = Pattern.compile("\\s+(?:to|nach|-|>)\\s+", Pattern.CASE_INSENSITIVE);

    public FareHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client) {
        super(version, language, auth, features, client, null);
    }

    public HCIRequest createSearchRequest(String search, GeoPoint position) {
        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        // The limit of 2 splits at the first separator only, so "A to B to C" gives "A" and "B to
        // C". A null search becomes "", which splits into a single empty name. Trimming first
        // means a trailing "A to " becomes "A to", which no longer matches the separator and is
        // searched as one name.
        for (String part : SEPARATOR.split(search == null ? "" : search.trim(), 2)) {
            HCIServiceRequest_LocMatch locMatch = new HCIServiceRequest_LocMatch();
            HCILocationInput input = new HCILocationInput();
            HCILocation loc = new HCILocation();
            loc.setName(part);
            loc.setType(HCILocationType.ALL);
            // With a known position the match is looked up near it; without one, only the name
            // counts.
            if (position != null) {
                loc.setCrd(HCIUtils.toCoord(position));
            }
            input.setLoc(loc);
            // One result per part is enough, since the parser only keeps the first location of
            // each frame.
            input.setMaxLoc(1);
            input.setField("S");
            locMatch.setInput(input);
            // The size before adding gives the frame ids 0 for the first part and 1 for the
            // second.
            frames.add(createFrame(HCIServiceMethod.LOC_MATCH, locMatch, frames.size()));
        }
        return buildRequest(frames);
    }

    public Parser getParser() {
        return new Parser();
    }

    public static class Parser {

        /**
         * Departures now from the one place found, or connections now between the two; empty when
         * a part finds nothing.
         */
        public List<BaseRequest> parseRequests(HCIResult result) {
            List<BaseRequest> requests = new ArrayList<>();
            if (result == null || result.getSvcResL() == null) {
                return requests;
            }
            LocationResultParser parser = new LocationResultParser();
            List<GeoLocation> places = new ArrayList<>();
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                List<GeoLocation> found = parser.parseFrame(frame);
                // If any part finds nothing, the whole list stays empty, so a connection is never
                // built from one side alone.
                if (found.isEmpty()) {
                    return requests;
                }
                places.add(found.get(0));
            }
            // Any other number of result frames yields an empty list.
            if (places.size() == 1) {
                // The true flag makes this a departure board, as NearbyHandler reads that flag.
                requests.add(new StationBoardRequest(places.get(0), new CurrentTime(), true));
            } else if (places.size() == 2) {
                requests.add(new ConnectionRequest(places.get(0), places.get(1), new CurrentTime()));
            }
            return requests;
        }
    }
}
