/*
 * Holds one connection search on top of BaseRequest, adding destination, vias, anti-vias, avoided
 * locations, a line filter and search flags. toQuery writes these as named key/value pairs after a
 * type marker and the base fields, and parseFields reads the same names back, so both must change
 * together when a field is added. The copy constructors render the other request with toQuery,
 * parse the resulting map through the map constructor, and then copy by hand the three flags the
 * query leaves out. Vias live in fixed slots that may have gaps, and reverse relies on
 * normalizeVias compacting them first. getParams and restoreParams exchange only the locations,
 * keyed by the same names as the query.
 */
package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.utils.StringUtils;

/**
 * A connection search: origin (the base location), destination, up to MAX_VIAS vias with stay
 * durations, locations to avoid, the time as departure or arrival time, and the search options.
 */
public class ConnectionRequest extends BaseRequest {

    /**
     * Sizes the three slot arrays and bounds every loop over them, so raising it also adds via3,
     * viaDuration3 and antiVia3 keys to the query form.
     */
    public static final int MAX_VIAS = 3;

    private GeoLocation destination;
    /**
     * Slot i may be empty while a later slot is set; viaDurations[i] belongs to vias[i], and
     * setVia, normalizeVias and reverse keep each pair together.
     */
    private final GeoLocation[] vias = new GeoLocation[MAX_VIAS];
    private final int[] viaDurations = new int[MAX_VIAS];
    /**
     * Anti-vias use the same slot indices but have no durations, and neither reverse nor
     * normalizeVias moves them.
     */
    private final GeoLocation[] antiVias = new GeoLocation[MAX_VIAS];
    /**
     * Written as avoid0, avoid1 and so on; parseFields replaces this list with a new one.
     */
    private List<GeoLocation> avoids = new ArrayList<>();
    private List<String> lineFilter;
    private boolean lineFilterInclusive = true;
    /**
     * -1 marks unset: parseFields falls back to it when the key is missing or not a number, while
     * toQuery always writes the value, -1 included.
     */
    private int maxChanges = -1;
    private int minChanges = -1;
    private boolean directOnly;
    private boolean alternatives = true;
    private boolean bike;
    /**
     * forceOnline, autoSearch, autoStart, persistent, fromHistory, fixedLocation and scrollEdge
     * are neither written by toQuery nor read by parseFields, so a copy made by the copy
     * constructor holds their initial values, persistent being true there.
     */
    private boolean forceOnline;
    private boolean extendedSearch;
    private boolean forwardSearch = true;
    private String serviceBitmask;
    private boolean requestTimeFixed;
    private boolean autoSearch;
    private boolean autoStart = true;
    private boolean persistent = true;
    private boolean fromHistory;
    private String requestType;
    private String searchFilter;
    private String requestOptions;
    private int requestMode;
    private int searchType;
    private String reconstructionContext;
    private String tripContext;
    private GeoLocation fixedLocation;
    private int schemaVersion;
    private String requestId;
    private ScrollEdge scrollEdge = ScrollEdge.FIRST;
    /**
     * Not in the query form, so a copy reports -1 from getMaxResults until setMaxConnections is
     * called.
     */
    private transient int maxConnections = -1;

    public ConnectionRequest() {
        super();
    }

    public ConnectionRequest(GeoLocation origin, GeoLocation destination, CurrentTime time) {
        super(origin, time, true);
        this.destination = destination;
    }

    public ConnectionRequest(GeoLocation origin, GeoLocation destination, CurrentTime time, int searchType) {
        this(origin, destination, time);
        this.searchType = searchType;
    }

    public ConnectionRequest(GeoLocation origin, GeoLocation destination, CurrentTime time, String products) {
        this(origin, destination, time);
        setProducts(products);
    }

    public ConnectionRequest(GeoLocation origin, GeoLocation destination, List<GeoLocation> vias, CurrentTime time) {
        this(origin, destination, time);
        if (vias != null) {
            // Takes at most MAX_VIAS entries in list order, so a list of five fills slots 0 to 2
            // and drops the rest; a null list leaves every slot empty.
            for (int i = 0; i < vias.size() && i < MAX_VIAS; i++) this.vias[i] = vias.get(i);
        }
    }

    /** A copy of the given request. */
    public ConnectionRequest(@NonNull ConnectionRequest other) {
        // The copy goes through the query form, so only fields that toQuery writes and parseFields
        // reads survive this step.
        this(StringUtils.parseMap(other.toQuery()));
        // These three are absent from the query form and would otherwise keep their initial values
        // in the copy.
        this.forwardSearch = other.forwardSearch;
        this.extendedSearch = other.extendedSearch;
        this.requestTimeFixed = other.requestTimeFixed;
    }

    /** A copy of the given request under the given options schema version. */
    public ConnectionRequest(@NonNull ConnectionRequest other, int schemaVersion) {
        this(other);
        // Set after the copy, so it replaces any schemaVersion parsed from the other request's
        // query.
        this.schemaVersion = schemaVersion;
    }

    public ConnectionRequest(Map<String, String> map) {
        super();
        // Starts from the base defaults and then lets parseFields fill every field it knows from
        // the map.
        parseFields(map);
    }

    /** The request of a string from serialize; null for null. */
    @Nullable
    public static ConnectionRequest parse(@Nullable String serialized) {
        return BaseRequest.deserialize(ConnectionRequest.class, serialized);
    }

    /** The request behind a connection key, which is the serialized request. */
    @Nullable
    public static ConnectionRequest fromKey(@Nullable String key) {
        // the key of a connection is its reconstruction context
        ConnectionRequest request = new ConnectionRequest();
        // Only the reconstruction context is filled; destination, vias and options stay at their
        // initial values.
        request.setReconstructionContext(key);
        return request;
    }

    @Override
    public String toQuery(int serialNr) {
        StringBuilder sb = new StringBuilder();
        // The type marker is appended before the base fields, so it leads the output.
        append(sb, "type", "0");
        sb.append(super.toQuery(serialNr));
        if (destination != null) append(sb, "destination", destination.serialize());
        // Each slot is written under its own index and only when set, so vias in slots 0 and 2
        // give via0 and via2 with no via1, and parseFields reads them back into the same slots.
        for (int i = 0; i < MAX_VIAS; i++) {
            if (vias[i] != null) append(sb, "via" + i, vias[i].serialize());
            if (viaDurations[i] != 0) append(sb, "viaDuration" + i, String.valueOf(viaDurations[i]));
            if (antiVias[i] != null) append(sb, "antiVia" + i, antiVias[i].serialize());
        }
        // Indices run from 0 without gaps here, which parseFields relies on when it stops at the
        // first missing index.
        for (int i = 0; i < avoids.size(); i++) append(sb, "avoid" + i, avoids.get(i).serialize());
        if (lineFilter != null) append(sb, "lineFilter", String.join(",", lineFilter));
        // These values are written even when they equal their defaults, unlike the optional
        // strings below, which are left out when null.
        append(sb, "lineFilterInclusive", String.valueOf(lineFilterInclusive));
        append(sb, "maxChanges", String.valueOf(maxChanges));
        append(sb, "minChanges", String.valueOf(minChanges));
        append(sb, "directOnly", String.valueOf(directOnly));
        append(sb, "alternatives", String.valueOf(alternatives));
        append(sb, "bike", String.valueOf(bike));
        append(sb, "searchType", String.valueOf(searchType));
        append(sb, "requestMode", String.valueOf(requestMode));
        if (serviceBitmask != null) append(sb, "serviceBitmask", serviceBitmask);
        if (requestType != null) append(sb, "requestType", requestType);
        if (searchFilter != null) append(sb, "searchFilter", searchFilter);
        if (requestOptions != null) append(sb, "requestOptions", requestOptions);
        if (reconstructionContext != null) append(sb, "reconstructionContext", reconstructionContext);
        if (tripContext != null) append(sb, "tripContext", tripContext);
        // 0 is left out because parseFields falls back to 0 for a missing key.
        if (schemaVersion != 0) append(sb, "schemaVersion", String.valueOf(schemaVersion));
        if (requestId != null) append(sb, "requestId", requestId);
        return sb.toString();
    }

    @Override
    protected void parseFields(Map<String, String> map) {
        super.parseFields(map);
        destination = GeoLocation.deserialize(map.get("destination"));
        // Every slot is assigned from the map whether or not its keys are present; a missing or
        // non-numeric duration becomes 0.
        for (int i = 0; i < MAX_VIAS; i++) {
            vias[i] = GeoLocation.deserialize(map.get("via" + i));
            viaDurations[i] = intOf(map.get("viaDuration" + i), 0);
            antiVias[i] = GeoLocation.deserialize(map.get("antiVia" + i));
        }
        avoids = new ArrayList<>();
        // Reads avoid0, avoid1 and so on until the first missing key: with avoid0, avoid1 and
        // avoid3 present, only two locations are read.
        for (int i = 0; map.containsKey("avoid" + i); i++) avoids.add(GeoLocation.deserialize(map.get("avoid" + i)));
        // Splits on commas into a mutable list, so "U1,U2" gives two entries; a missing key sets
        // the filter to null.
        lineFilter = map.containsKey("lineFilter") ? new ArrayList<>(Arrays.asList(map.get("lineFilter").split(","))) : null;
        // Changes only when the key is present, so a missing key keeps the current value, true
        // initially; alternatives works the same way, while directOnly and bike become false when
        // missing because Boolean.parseBoolean(null) is false.
        if (map.containsKey("lineFilterInclusive")) lineFilterInclusive = Boolean.parseBoolean(map.get("lineFilterInclusive"));
        // Both counts fall back to -1 on a missing or non-numeric value.
        maxChanges = intOf(map.get("maxChanges"), -1);
        minChanges = intOf(map.get("minChanges"), -1);
        directOnly = Boolean.parseBoolean(map.get("directOnly"));
        if (map.containsKey("alternatives")) alternatives = Boolean.parseBoolean(map.get("alternatives"));
        bike = Boolean.parseBoolean(map.get("bike"));
        searchType = intOf(map.get("searchType"), 0);
        requestMode = intOf(map.get("requestMode"), 0);
        serviceBitmask = map.get("serviceBitmask");
        requestType = map.get("requestType");
        searchFilter = map.get("searchFilter");
        requestOptions = map.get("requestOptions");
        reconstructionContext = map.get("reconstructionContext");
        tripContext = map.get("tripContext");
        schemaVersion = intOf(map.get("schemaVersion"), 0);
        requestId = map.get("requestId");
    }

    /**
     * Returns the fallback for null and for text Integer.parseInt rejects: "7" gives 7, while "7a"
     * or null gives the fallback.
     */
    private static int intOf(@Nullable String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public boolean isComplete() {
        // Vias and time play no part; origin and destination must both be set.
        return getOrigin() != null && destination != null;
    }

    @Override
    public Map<String, GeoLocation> getParams() {
        // Adds to the base class's map the destination and each set via and anti-via under the
        // names the query form uses.
        Map<String, GeoLocation> params = super.getParams();
        if (destination != null) params.put("destination", destination);
        for (int i = 0; i < MAX_VIAS; i++) {
            if (vias[i] != null) params.put("via" + i, vias[i]);
            if (antiVias[i] != null) params.put("antiVia" + i, antiVias[i]);
        }
        return params;
    }

    @Override
    public void restoreParams(Map<String, GeoLocation> params) {
        super.restoreParams(params);
        // Only keys present in the map overwrite fields, so a missing key leaves the current
        // location rather than clearing it.
        if (params.containsKey("destination")) destination = params.get("destination");
        for (int i = 0; i < MAX_VIAS; i++) {
            if (params.containsKey("via" + i)) vias[i] = params.get("via" + i);
            if (params.containsKey("antiVia" + i)) antiVias[i] = params.get("antiVia" + i);
        }
    }

    /** The request of a connection: the given request with the connection's first and last stops. */
    public static ConnectionRequest fromConnection(ConnectionRequest base, de.talnolor.data.Itinerary connection) {
        // The base is copied, not changed; without a base a fresh default request is used.
        ConnectionRequest request = base != null ? new ConnectionRequest(base) : new ConnectionRequest();
        if (connection != null) {
            // Each part of the connection replaces the request's value only when the connection
            // has it: origin from the first section's location, destination from the last
            // section's, time from the departure.
            if (connection.getFirstSection() != null) request.setOrigin(connection.getFirstSection().getLocation());
            if (connection.getLastSection() != null) request.setDestination(connection.getLastSection().getLocation());
            if (connection.getDeparture() != null) request.setTime(connection.getDeparture());
        }
        return request;
    }

    /** Push alarms need a plain search between two places. */
    public boolean supportsPush() {
        // With a trip context set, this returns false even when both places are known.
        return getOrigin() != null && destination != null && !isSearchOnTrip();
    }

    public boolean isPushExcluded() {
        return getBooleanOption("pushExcluded");
    }

    public void setBikeCarriage(Boolean bike) {
        // A null argument counts as false.
        this.bike = bike != null && bike;
    }

    /** A key that names this request; fromKey reads it back. */
    public String toPayload() {
        return serialize();
    }

    public void setFrom(GeoLocation location) {
        setOrigin(location);
    }

    public GeoLocation getDestination() {
        return destination;
    }

    public void setDestination(GeoLocation destination) {
        this.destination = destination;
    }

    public GeoLocation getTarget() {
        return destination;
    }

    public void setTarget(GeoLocation target) {
        this.destination = target;
    }

    public void setTo(GeoLocation target) {
        this.destination = target;
    }

    /** The destinations of the search; this request has one. */
    public int getDestinationCount() {
        return 1;
    }

    public GeoLocation getDestination(int index) {
        // Any index other than 0 gives null.
        return index == 0 ? destination : null;
    }

    public int getDestinationChangeTime(int index) {
        GeoLocation location = getDestination(index);
        // 0 when there is no destination at that index.
        return location != null ? location.getChangeTime() : 0;
    }

    public GeoLocation getVia(int index) {
        // The index must lie between 0 and MAX_VIAS - 1, or the array access throws; an empty slot
        // gives null.
        return vias[index];
    }

    /** The first via; null if there is none. */
    @Nullable
    public GeoLocation getVia() {
        // Skips empty slots: with only slot 1 set, that via is returned.
        for (GeoLocation via : vias) if (via != null) return via;
        return null;
    }

    public GeoLocation getViaLocation() {
        return getVia();
    }

    public void setVia(int index, GeoLocation via) {
        vias[index] = via;
        // Clearing a via also clears its duration, so no duration is written for an empty slot.
        if (via == null) viaDurations[index] = 0;
    }

    /** The vias set, in order; null when there is none. */
    @Nullable
    public GeoLocation[] getVias() {
        List<GeoLocation> list = getViaList();
        // null rather than an empty array when no slot is set, which supportsP2w tests for.
        return list.isEmpty() ? null : list.toArray(new GeoLocation[0]);
    }

    /** The vias set, in order. */
    @NonNull
    public List<GeoLocation> getViaList() {
        List<GeoLocation> list = new ArrayList<>();
        for (GeoLocation via : vias) if (via != null) list.add(via);
        return list;
    }

    public int getViaCount() {
        // The number of slots, not of vias set; getViaList().size() counts the set ones.
        return MAX_VIAS;
    }

    public int getViaDuration(int index) {
        return viaDurations[index];
    }

    public void setViaDuration(int index, int duration) {
        viaDurations[index] = duration;
    }

    /** Moves the vias to the front, keeping their order and stay durations. */
    public void normalizeVias() {
        // Walks the slots with a write index: [null, A(5), B(0)] becomes [A(5), B(0), null],
        // durations moving with their vias.
        int target = 0;
        for (int i = 0; i < MAX_VIAS; i++) {
            if (vias[i] == null) continue;
            vias[target] = vias[i];
            viaDurations[target] = viaDurations[i];
            // A via already in place must not be cleared, hence the check before emptying the old
            // slot.
            if (target != i) {
                vias[i] = null;
                viaDurations[i] = 0;
            }
            target++;
        }
    }

    public void clearVias() {
        Arrays.fill(vias, null);
        Arrays.fill(viaDurations, 0);
    }

    public GeoLocation getAntiVia(int index) {
        return antiVias[index];
    }

    public void setAntiVia(int index, GeoLocation antiVia) {
        antiVias[index] = antiVia;
    }

    public void clearAntiVias() {
        Arrays.fill(antiVias, null);
    }

    public int getAvoidCount() {
        return avoids.size();
    }

    public GeoLocation getAvoid(int index) {
        return avoids.get(index);
    }

    /** Swaps origin and destination; vias are reversed as well. */
    public void reverse() {
        GeoLocation origin = getOrigin();
        setOrigin(destination);
        destination = origin;
        // Compacting first lets the vias be counted as a leading run of set slots.
        normalizeVias();
        int count = 0;
        while (count < MAX_VIAS && vias[count] != null) count++;
        // Swaps pairs from both ends: [A, B, C] becomes [C, B, A] with B staying put, and
        // durations swap with their vias.
        for (int i = 0; i < count / 2; i++) {
            GeoLocation via = vias[i];
            vias[i] = vias[count - 1 - i];
            vias[count - 1 - i] = via;
            int duration = viaDurations[i];
            viaDurations[i] = viaDurations[count - 1 - i];
            viaDurations[count - 1 - i] = duration;
        }
    }

    @Nullable
    public List<String> getLineFilter() {
        return lineFilter;
    }

    public void setLineFilter(@Nullable List<String> lineFilter, boolean inclusive) {
        // The list is kept as given, not copied, so later changes to it show in this request.
        this.lineFilter = lineFilter;
        this.lineFilterInclusive = inclusive;
    }

    public boolean isLineFilterInclusive() {
        return lineFilterInclusive;
    }

    public void clearLineFilter() {
        lineFilter = null;
        // Resets both fields to their initial values.
        lineFilterInclusive = true;
    }

    public boolean isArriveBy() {
        // Both arrival accessors are the inverse of the base class's departure flag.
        return !isDeparture();
    }

    public void setArriveBy(boolean arriveBy) {
        setDeparture(!arriveBy);
    }

    public boolean isSearchByArrival() {
        return !isDeparture();
    }

    public void setSearchByArrival(boolean byArrival) {
        setDeparture(!byArrival);
    }

    public CurrentTime getDate() {
        return getTime();
    }

    public CurrentTime getDateTime() {
        return getTime();
    }

    /** The date and time the search asks for (the request's time); null for now. */
    public CurrentTime getRequestTime() {
        return getTime();
    }

    public void setRequestTime(CurrentTime requestTime) {
        // A time set this way is not fixed.
        setRequestTime(requestTime, false);
    }

    /** Sets the time the search asks for; fixed keeps it when the request is run again. */
    public void setRequestTime(CurrentTime requestTime, boolean fixed) {
        setTime(requestTime);
        this.requestTimeFixed = fixed;
    }

    public boolean isRequestTimeFixed() {
        return requestTimeFixed;
    }

    /** How many connections before the requested time a search asks for; -1 for the default. */
    public int getMaxChanges() {
        return maxChanges;
    }

    public void setMaxChanges(int maxChanges) {
        this.maxChanges = maxChanges;
    }

    /** How many connections a search asks for; -1 for the server's default. */
    @Override
    public int getMaxResults() {
        // Backed by maxConnections, which is not in the query form.
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    /**
     * How many connections from the requested time on a search asks for, unless getMaxResults
     * is set; -1 for the default.
     */
    public int getMinChanges() {
        return minChanges;
    }

    public void setMinChanges(int minChanges) {
        this.minChanges = minChanges;
    }

    public void setDirectOnly(boolean directOnly) {
        this.directOnly = directOnly;
    }

    public boolean isDirectOnly() {
        return directOnly;
    }

    public void setAlternatives(boolean alternatives) {
        this.alternatives = alternatives;
    }

    public boolean isAlternativesAllowed() {
        return alternatives;
    }

    public void setBike(boolean bike) {
        this.bike = bike;
    }

    public boolean isBikeCarriage() {
        return bike;
    }

    public void setForceOnline(boolean forceOnline) {
        this.forceOnline = forceOnline;
    }

    public boolean isForceOnline() {
        return forceOnline;
    }

    public boolean isExtendedSearch() {
        return extendedSearch;
    }

    public void setExtendedSearch(boolean extendedSearch) {
        this.extendedSearch = extendedSearch;
    }

    public boolean isForwardSearch() {
        return forwardSearch;
    }

    public void setForwardSearch(boolean forwardSearch) {
        this.forwardSearch = forwardSearch;
    }

    public void setServiceBitmask(String serviceBitmask) {
        this.serviceBitmask = serviceBitmask;
    }

    public String getServiceBitmask() {
        return serviceBitmask;
    }

    /** The products as a bit string. */
    public String getProductBitmask() {
        // Returns the base class's products unchanged.
        return getProducts();
    }

    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public boolean isAutoSearch() {
        return autoSearch;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(String searchFilter) {
        this.searchFilter = searchFilter;
    }

    public String getRequestOptions() {
        return requestOptions;
    }

    public void setRequestOptions(String requestOptions) {
        this.requestOptions = requestOptions;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Nullable
    public String getReconstructionContext() {
        return reconstructionContext;
    }

    public void setReconstructionContext(@Nullable String reconstructionContext) {
        this.reconstructionContext = reconstructionContext;
    }

    @Nullable
    public String getTripContext() {
        return tripContext;
    }

    public void setTripContext(@Nullable String tripContext) {
        this.tripContext = tripContext;
    }

    /** The context of a connection to reconstruct; null for a plain search. */
    @Nullable
    public String getReconstruction() {
        return reconstructionContext;
    }

    /** The mode of transport: "OV" for public transport. */
    public String getMode() {
        // A constant; no field backs it.
        return "OV";
    }

    /** The trip a search on trip starts from; null for a plain search. */
    @Nullable
    public String getSotContext() {
        return tripContext;
    }

    /** A search on trip starts from a journey the user is on. */
    public boolean isSearchOnTrip() {
        // Set by the trip context alone; the reconstruction context plays no part.
        return tripContext != null;
    }

    /** Park-and-walk needs a plain search from one place to another. */
    public boolean supportsP2w() {
        // getVias is null only when no via slot is set, so any via rules this out.
        return getOrigin() != null && destination != null && getVias() == null && !isSearchOnTrip();
    }

    @Nullable
    public GeoLocation getFixedLocation() {
        return fixedLocation;
    }

    public void setFixedLocation(@Nullable GeoLocation fixedLocation) {
        this.fixedLocation = fixedLocation;
    }

    public ScrollEdge getScrollEdge() {
        return scrollEdge;
    }

    public void setScrollEdge(ScrollEdge scrollEdge) {
        this.scrollEdge = scrollEdge;
    }

    /** The id of the request configuration this request belongs to; null for the default. */
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    /** The section of a connection this request refines; requests for whole trips have none. */
    @Nullable
    public ItinerarySection getSection(int index) {
        // Returns null for every index.
        return null;
    }

    /** The option values set on this request. */
    public Map<String, Object> getOptionValuesMap() {
        // Copies the entries into a new LinkedHashMap that keeps their iteration order, so changes
        // to the result don't reach the map it came from.
        return new LinkedHashMap<>(getOptionValues());
    }
}
