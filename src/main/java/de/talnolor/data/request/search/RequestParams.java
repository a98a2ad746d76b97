/*
 * Mutable set of parameters for one location search, with a copy constructor for deriving
 * follow-up searches. Its flags form a bit set filled by two setters: addFilter sets 4 once any
 * filter exists, and setMaxResults sets 2 for a non-zero count. Neither setter ever clears a bit.
 * Non-zero flags make TalnolorRequestTask build a filtered request and make CenterLocationTask
 * call findNearby.
 */
package de.talnolor.data.request.search;

import android.text.TextUtils;

import de.talnolor.core.params.TimedRequest;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.LocationMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestParams implements TimedRequest {
    private int flags;
    private GeoLocation origin;
    private List<String> filters = new ArrayList<>();
    private int maxResults;
    private boolean direct;
    private boolean walkOnly;
    private GeoPoint from;
    private GeoPoint to;
    private CurrentTime time;
    /**
     * Starts at -1, as sortOrder does; the copy constructor carries maxChanges over but not
     * sortOrder.
     */
    private int maxChanges = -1;
    private int minTransferTime;
    private int maxTransferTime;
    private List<String> includeLines;
    private List<String> excludeLines;
    private GeoPoint destination;
    private int sortOrder = -1;
    private LocationMode mode = LocationMode.UNKNOWN;
    private List<String> products;

    private int timeEnd;
    private int timeStart;
    private int timeStep;

    public RequestParams() {
    }

    /**
     * Copies by value: origin is rebuilt from only its name and identifier, the points, time and
     * line lists are new objects, and filters are added without passing through addFilter.
     * destination, sortOrder, mode and products are not copied and keep their defaults.
     */
    public RequestParams(RequestParams copy) {
        this.flags = copy.getFlags();
        if (copy.getOrigin() != null) {
            this.origin = GeoLocation.create(copy.getOrigin().getName(), copy.getOrigin().getIdentifier());
        }
        if (copy.getFilters() != null) {
            this.filters.addAll(copy.getFilters());
        }
        this.maxResults = copy.getMaxResults();
        this.direct = copy.isDirect();
        this.walkOnly = copy.isWalkOnly();
        if (copy.getFrom() != null) {
            this.from = new GeoPoint(copy.getFrom().getLatitude(), copy.getFrom().getLongitude());
        }
        if (copy.getTo() != null) {
            this.to = new GeoPoint(copy.getTo().getLatitude(), copy.getTo().getLongitude());
        }
        if (copy.getTime() != null) {
            this.time = new CurrentTime(copy.getTime());
        }
        this.maxChanges = copy.getMaxChanges();
        this.minTransferTime = copy.getMinTransferTime();
        this.maxTransferTime = copy.getMaxTransferTime();
        if (copy.getIncludeLines() != null) {
            this.includeLines = new ArrayList<>(copy.getIncludeLines());
        }
        if (copy.getExcludeLines() != null) {
            this.excludeLines = new ArrayList<>(copy.getExcludeLines());
        }

        this.timeStart = copy.getTimeStart();
        this.timeEnd = copy.getTimeEnd();
        this.timeStep = copy.getTimeStep();
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public GeoLocation getOrigin() {
        return origin;
    }

    public void setOrigin(GeoLocation origin) {
        this.origin = origin;
    }

    /**
     * Returns the internal list itself; adding to it directly does not set flag bit 4.
     */
    public List<String> getFilters() {
        return filters;
    }

    /**
     * Null and empty values are skipped, yet the bit is still set when earlier filters exist.
     * Duplicates are kept.
     */
    public void addFilter(String value) {
        if (!TextUtils.isEmpty(value)) {
            filters.add(value);
        }

        if (filters.size() > 0) {
            flags = flags | 4;
        }
    }

    public void addFilters(List<String> filters) {
        if (filters != null) {
            for (String value : filters) {
                addFilter(value);
            }
        }
    }

    /**
     * Splits on a literal '|'. Example: "A||B" gives A, an empty string and B; the empty one is
     * skipped, so filters gain A and B and flags gain 4. Trailing empty parts are dropped by
     * split.
     */
    public void addFilterString(String filteredProductsString) {
        if (filteredProductsString != null) {
            addFilters(Arrays.asList(filteredProductsString.split("\\|")));
        }
    }

    public int getMaxResults() {
        return maxResults;
    }

    /**
     * Example: setMaxResults(10) sets bit 2; a later setMaxResults(0) stores 0 but leaves the bit
     * set.
     */
    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
        if (this.maxResults != 0) {
            flags = flags | 2;
        }
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean isWalkOnly() {
        return walkOnly;
    }

    public void setWalkOnly(boolean walkOnly) {
        this.walkOnly = walkOnly;
    }

    public GeoPoint getFrom() {
        return from;
    }

    public GeoPoint getTo() {
        return to;
    }

    /**
     * Both corners are needed when walkOnly is set without an origin, because CenterLocationTask
     * averages them.
     */
    public void setFromTo(GeoPoint from, GeoPoint to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void setTime(CurrentTime time) {
        this.time = time;
    }

    @Override
    public CurrentTime getTime() {
        return time;
    }

    public int getMaxChanges() {
        return maxChanges;
    }

    public void setMaxChanges(int maxChanges) {
        this.maxChanges = maxChanges;
    }

    public int getMinTransferTime() {
        return minTransferTime;
    }

    public void setMinTransferTime(int minTransferTime) {
        this.minTransferTime = minTransferTime;
    }

    public int getMaxTransferTime() {
        return maxTransferTime;
    }

    public void setMaxTransferTime(int maxTransferTime) {
        this.maxTransferTime = maxTransferTime;
    }

    public List<String> getIncludeLines() {
        return includeLines;
    }

    public List<String> getExcludeLines() {
        return excludeLines;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setExcludeLines(List<String> excludeLines) {
        this.excludeLines = excludeLines;
    }

    public GeoPoint getDestination() {
        return destination;
    }

    public void setDestination(GeoPoint destination) {
        this.destination = destination;
    }


    public LocationMode getMode() {
        return mode;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public int getTimeStep() {
        return timeStep;
    }

    /**
     * Stored as given, with no check of their order or of the step size.
     */
    public void setTimes(int timeStart, int timeEnd, int timeStep) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.timeStep = timeStep;
    }
}
