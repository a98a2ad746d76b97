package de.talnolor.hci.handler;

import android.content.Context;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.hci.handler.converter.HCIUtils;
import de.talnolor.hci.model.HCIGeoRing;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationInput;
import de.talnolor.hci.model.HCILocationType;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_HimSearch;
import de.talnolor.hci.model.HCIServiceRequest_LocDetails;
import de.talnolor.hci.model.HCIServiceRequest_LocGeoPos;
import de.talnolor.hci.model.HCIServiceRequest_LocMatch;
import de.talnolor.hci.parser.LocationResultParser;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Location searches: by name (LocMatch), around a point (LocGeoPos) and the details of a location
 * (LocDetails).
 */
public class TalnolorHandler extends HciRequestBuilder implements LocationRequestHandler {

    /** Radius of a search around a point, in metres. */
    private static final int NEARBY_DISTANCE = 1000;

    private final String packageName;
    /** The locations of the last revitalisation request, by their keys (the frame ids). */
    private Map<String, GeoLocation> revitalised;

    public TalnolorHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client, Context context, String packageName) {
        super(version, language, auth, features, client, context);
        this.packageName = packageName;
    }

    /**
     * A search by the name of the origin; an origin that has a place but no name is searched
     * around that place.
     *
     * @param all search every kind of location, not only stations
     */
    @Override
    public HCIRequest createRequest(RequestParams params, boolean all) {
        GeoLocation origin = params.getOrigin();
        if (origin != null && (origin.getName() == null || origin.getName().length() == 0) && (origin.getX() != 0 || origin.getY() != 0)) {
            return createNearbyRequest(origin.getGeoPoint(), params.getMaxResults(), all);
        }
        HCIServiceRequest_LocMatch locMatch = new HCIServiceRequest_LocMatch();
        HCILocationInput input = new HCILocationInput();
        HCILocation loc = new HCILocation();
        loc.setName(origin != null ? origin.getName() : "");
        loc.setType(all ? HCILocationType.ALL : HCILocationType.S);
        input.setLoc(loc);
        input.setMaxLoc(Math.max(params.getMaxResults(), 0));
        input.setField("S");
        locMatch.setInput(input);
        return buildRequest(HCIServiceMethod.LOC_MATCH, locMatch);
    }

    public HCIRequest createLocationRequest(RequestParams params, boolean all) {
        return createRequest(params, all);
    }

    /** As createLocationRequest; with nearby, a search around the origin's place. */
    public HCIRequest createLocationRequest(RequestParams params, boolean all, boolean nearby) {
        GeoLocation origin = params.getOrigin();
        if (nearby && origin != null && (origin.getX() != 0 || origin.getY() != 0)) {
            return createNearbyRequest(origin.getGeoPoint(), params.getMaxResults(), all);
        }
        return createRequest(params, all);
    }

    /** The stations around the origin (a search by products keeps to the stations). */
    @Override
    public HCIRequest createFilteredRequest(RequestParams params) {
        GeoLocation origin = params.getOrigin();
        if (origin != null && (origin.getX() != 0 || origin.getY() != 0)) {
            return createNearbyRequest(origin.getGeoPoint(), params.getMaxResults(), false);
        }
        return createRequest(params, false);
    }

    /** The stations within walking reach between the two corners. */
    @Override
    public HCIRequest createBoundingBoxRequest(RequestParams params) {
        GeoPoint from = params.getFrom(), to = params.getTo();
        if (from == null || to == null) {
            return createFilteredRequest(params);
        }
        HCIServiceRequest_LocGeoPos geoPos = new HCIServiceRequest_LocGeoPos();
        geoPos.setRect(HCIUtils.toRect(from.getLongitudeE6(), from.getLatitudeE6(), to.getLongitudeE6(), to.getLatitudeE6()));
        geoPos.setMaxLoc(Math.max(params.getMaxResults(), 0));
        return buildRequest(HCIServiceMethod.LOC_GEO_POS, geoPos);
    }

    public HCIRequest createWalkRequest(RequestParams params) {
        return createBoundingBoxRequest(params);
    }

    public HCIRequest createServiceRequest(RequestParams params) {
        return createFilteredRequest(params);
    }

    public HCIRequest createNearbyRequest(GeoPoint point, int maxResults, boolean all) {
        HCIServiceRequest_LocGeoPos geoPos = new HCIServiceRequest_LocGeoPos();
        HCIGeoRing ring = HCIUtils.toRing(point, NEARBY_DISTANCE);
        geoPos.setRing(ring);
        geoPos.setGetPOIs(all);
        geoPos.setMaxLoc(Math.max(maxResults, 0));
        return buildRequest(HCIServiceMethod.LOC_GEO_POS, geoPos);
    }

    /** One name search for each location, the frame id being the location's key. */
    public HCIRequest createRevitalisationRequest(Map<String, GeoLocation> locations) {
        revitalised = locations;
        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        for (Map.Entry<String, GeoLocation> entry : locations.entrySet()) {
            HCIServiceRequest_LocMatch locMatch = new HCIServiceRequest_LocMatch();
            HCILocationInput input = new HCILocationInput();
            input.setLoc(HCIUtils.toHciLocation(entry.getValue()));
            input.setMaxLoc(1);
            locMatch.setInput(input);
            HCIServiceRequestFrame frame = createFrame(HCIServiceMethod.LOC_MATCH, locMatch, frames.size());
            frame.setId(entry.getKey());
            frames.add(frame);
        }
        return buildRequest(frames);
    }

    public HCIRequest createDetailRequest(GeoLocation location) {
        HCIServiceRequest_LocDetails details = new HCIServiceRequest_LocDetails();
        details.getLocL().add(HCIUtils.toHciLocation(location));
        return buildRequest(HCIServiceMethod.LOC_DETAILS, details);
    }

    /** The events of the board (messages) from the time on. */
    public HCIRequest createBoardRequest(CurrentTime time) {
        HCIServiceRequest_HimSearch himSearch = new HCIServiceRequest_HimSearch();
        CurrentTime from = time != null ? time : new CurrentTime();
        himSearch.setDateB(HciDataConverter.formatDate(from));
        himSearch.setTimeB(HciDataConverter.formatTime(from));
        return buildRequest(HCIServiceMethod.HIM_SEARCH, himSearch);
    }

    /** The course graph around the location: the stations near it. */
    public HCIRequest createGraphRequest(GeoLocation location) {
        return createNearbyRequest(location.getGeoPoint(), 0, false);
    }

    @Override
    public LocationResultParser getParser() {
        return new LocationResultParser(revitalised);
    }

    public String getPackageName() {
        return packageName;
    }
}
