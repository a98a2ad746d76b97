/*
 * Station board query that adds possible destinations, a text filter, a start/target train pair, a
 * board URL and a journey filter to the shared request fields. It round-trips through line-based
 * key=value text: toQuery writes type=1, the base fields and its own keys, and parseFields reads
 * them back. getParams and restoreParams carry the destinations as extra locations under indexed
 * keys. Many getters are aliases of the base location and time.
 */
package de.talnolor.data.request.stationboard;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.utils.StringUtils;

import java.util.Map;
import java.util.Vector;

/**
 * A subclass of {@link BaseRequest} for station table (departure/arrival board) queries.
 */
public class StationBoardRequest extends BaseRequest {
    /**
     * Not written by toQuery; read through isEnabled and isSearchActive.
     */
    private boolean enabled;
    private GeoLocation[] destinations;
    private String textFilter;
    /**
     * Zero means unset; toQuery writes the train pair only when this value is nonzero.
     */
    private int startTrain;
    private int targetTrain;
    private String stboardUrl;
    private String trainFilterName;
    private String trainFilter;
    private GeoLocation filterStop;
    private CurrentTime feeder;
    private CurrentTime fetcher;
    private boolean fromHistory;

    public StationBoardRequest() {
        super();
    }

    public StationBoardRequest(StationBoardRequest aQuery) {
        // Copies by writing query text and parsing it again. The journey filter, enabled and
        // fromHistory are not in that text, so they start fresh in the copy.
        this(StringUtils.parseMap(aQuery.toQuery()));
    }

    public StationBoardRequest(Map<String, String> aMap) {
        super();
        parseFields(aMap);
    }

    public StationBoardRequest(GeoLocation aLocation, CurrentTime aTime, boolean aDeparture) {
        super(aLocation, aTime, aDeparture);
    }

    @Override
    protected void parseFields(Map<String, String> aMap) {
        super.parseFields(aMap);

        Vector<GeoLocation> posdest = new Vector<>();

        // Reads possibleDestinations0, possibleDestinations1 and so on, each with a matching
        // ...Name key, and stops at the first missing index. The key is built from the vector's
        // current size, so each addElement moves to the next index.
        while (aMap.containsKey("possibleDestinations" + posdest.size())) {
            posdest.addElement(
                    GeoLocation.create(aMap.get("possibleDestinations" + posdest.size() + "Name"),
                            aMap.get("possibleDestinations" + posdest.size())));
        }

        // With no destination keys, the field is left as it was, which is null for a new instance.
        if (posdest.size() > 0) {
            destinations = new GeoLocation[posdest.size()];
            posdest.copyInto(destinations);
        }

        if (aMap.get("textFilter") != null) {
            textFilter = aMap.get("textFilter");
        }

        // iTargetStationTrain is read only together with iStartStationTrain. Both must hold
        // integers, or parseInt throws NumberFormatException.
        if (aMap.get("iStartStationTrain") != null) {
            startTrain = Integer.parseInt(aMap.get("iStartStationTrain"));
            targetTrain = Integer.parseInt(aMap.get("iTargetStationTrain"));
        }

        if (aMap.get("stboardurl") != null){
            stboardUrl = aMap.get("stboardurl");
        }
    }

    @Override
    public String toQuery(int aSerialNr) {
        // Starts with type=1 ahead of the base fields, and every entry ends with a newline. For
        // example, a destination named Foo with id 7 adds possibleDestinations0Name=Foo and
        // possibleDestinations0=7.
        StringBuilder sResult = new StringBuilder(2048);

        sResult.append("type=");
        sResult.append(1);
        sResult.append("\n");

        sResult.append(super.toQuery(aSerialNr));

        if (destinations != null) {
            for (int cDest = 0; cDest < destinations.length; cDest++) {
                sResult.append("possibleDestinations");
                sResult.append(cDest);
                sResult.append("Name=");
                sResult.append(destinations[cDest].getName());
                sResult.append("\n");

                sResult.append("possibleDestinations");
                sResult.append(cDest);
                sResult.append("=");
                sResult.append(destinations[cDest].getId());
                sResult.append("\n");
            }
        }

        if (textFilter != null) {
            sResult.append("textFilter=");
            sResult.append(textFilter);
            sResult.append("\n");
        }

        // The pair is written only when startTrain is nonzero, so a target set alongside a zero
        // start is dropped.
        if (startTrain != 0) {
            sResult.append("iStartStationTrain=");
            sResult.append(startTrain);
            sResult.append("\n");

            sResult.append("iTargetStationTrain=");
            sResult.append(targetTrain);
            sResult.append("\n");
        }

        if(stboardUrl != null){
            sResult.append("stboardurl=");
            sResult.append(stboardUrl);
            sResult.append("\n");
        }

        return sResult.toString();
    }

    @Override
    public int getMaxResults() {
        // The limit comes from the global settings, not from this query.
        return SettingsBase.getInstance().getMaxResults();
    }

    public GeoLocation[] getDestinations() {
        return destinations;
    }

    public void setDestinations(GeoLocation[] aDest) {
        destinations = aDest;
    }

    public String getTextFilter() {
        return textFilter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getStboardUrl() {
        return stboardUrl;
    }

    public void setStboardUrl(String stboardUrl){
        this.stboardUrl = stboardUrl;
    }

    @Override
    public boolean isComplete() {
        // Only departure boards can be complete; an arrival board is never complete, whatever the
        // base fields hold.
        return isDeparture() && super.isComplete();
    }

    @Override
    public Map<String, GeoLocation> getParams() {
        Map<String, GeoLocation> cParams = super.getParams();

        if (destinations != null) {
            for (int cIx = 0; cIx < destinations.length; cIx++) {
                if (destinations[cIx] != null) {
                    // Null destinations are skipped. Each entry is keyed by its array index, for
                    // example possibleDestinations.2 for the third.
                    cParams.put("possibleDestinations." + cIx, destinations[cIx]);
                }
            }
        }

        return cParams;
    }

    @Override
    public void restoreParams(Map<String, GeoLocation> aParams) {
        super.restoreParams(aParams);

        // Only fills an existing array: slots are replaced for matching keys. With a null array,
        // the stored destinations are ignored.
        if (destinations != null) {
            for (int cIx = 0; cIx < destinations.length; cIx++) {
                if (aParams.containsKey("possibleDestinations." + cIx)) {
                    destinations[cIx] = aParams.get("possibleDestinations." + cIx);
                }
            }
        }
    }

    /** Limits the board to one journey at one stop: its arrival (feeder) and departure (fetcher). */
    public void setJourneyFilter(String trainName, String journeyId, GeoLocation stop, CurrentTime arrival, CurrentTime departure) {
        // HLibStationBoardTask reads trainFilter, and a non-null value switches the kernel to a
        // train-anchored time window.
        this.trainFilterName = trainName;
        this.trainFilter = journeyId;
        this.filterStop = stop;
        this.feeder = arrival;
        this.fetcher = departure;
    }

    /** The journey the board is limited to; null for all journeys. */
    public String getTrainFilter() {
        return trainFilter;
    }

    public String getTrainFilterName() {
        return trainFilterName;
    }

    public GeoLocation getFilterStop() {
        return filterStop;
    }

    public CurrentTime getFeeder() {
        return feeder;
    }

    public CurrentTime getFetcher() {
        return fetcher;
    }

    /**
     * getStation and getStationLocation both return the base location.
     */
    public GeoLocation getStation() {
        return getLocation();
    }

    public GeoLocation getStationLocation() {
        return getLocation();
    }

    public GeoLocation[] getViaLocations() {
        // Returns the same destinations array as getDestinations.
        return destinations;
    }

    /** Starts the board at the given train of the kernel's result. */
    public void setTrainHandle(int handle) {
        // Sets only the start train and leaves the target unchanged. StationTableTask sets it from
        // the first result's train handle.
        this.startTrain = handle;
    }

    public void setRequestTime(CurrentTime time) {
        setTime(time);
    }

    public CurrentTime getRequestTime() {
        // getRequestTime, getDateTime, getDepartureTime and getArrivalTime all return the single
        // base time, so the departure and arrival sides share one value.
        return getTime();
    }

    public CurrentTime getDateTime() {
        return getTime();
    }

    public CurrentTime getDepartureTime() {
        return getTime();
    }

    public CurrentTime getArrivalTime() {
        return getTime();
    }

    public boolean isSearchActive() {
        // Same value as isEnabled.
        return isEnabled();
    }

    public void setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }

    /** A key that names this request. */
    public String toPayload() {
        // Returns the base class's serialize output unchanged.
        return serialize();
    }
}
