/*
 * Keeps the current station board request, shares it through LiveData and stores its parts in the
 * AbfahrtRequest preferences. A new model either takes a saved request or builds one from the
 * stored options, station, time and direction, with config keys deciding what is restored. The
 * static initialized flag is how reads at app start are told apart from later ones. setRequest
 * copies the incoming request, applies the departure/arrival switches, posts it and saves every
 * part. setTime and setDeparture change the held request in place and only post. getRequest,
 * getItem and getTime return new objects built from the held ones.
 */
package de.talnolor.location.request;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import de.talnolor.app.AppConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.stationboard.RequestCallback;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.stationboard.StationBoardRequestProvider;
import de.talnolor.input.direction.DirectionInput;
import de.talnolor.input.time.TimeInput;
import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferenceStore;

public class DepartureRequestModel implements StationBoardRequestProvider, DirectionInput,
        TimeInput, RequestCallback {

    /**
     * Static, so all instances share it. It is false only until the first constructor finishes,
     * after which readTime and readDeparture stop treating reads as app start.
     */
    private static boolean initialized = false;
    private final MutableLiveData<StationBoardRequest> requestLiveData =
            new MutableLiveData<>();
    private final Preferences log = PreferenceStore
            .getPreferences("AbfahrtRequest");
    private StationBoardRequest request;

    public DepartureRequestModel(StationBoardRequest savedRequest) {
        if (savedRequest == null) {
            initRequest();
            // Posted without saving, so a freshly built request is not written back until
            // setRequest runs.
            requestLiveData.postValue(request);
        } else {
            // A saved request goes through setRequest, so it is copied, checked against the
            // direction switches and saved.
            setRequest(savedRequest);
        }
        initialized = true;
    }

    public DepartureRequestModel() {
        this(null);
    }

    private void initRequest() {
        // With REQUEST_KEEP_OPTIONS, the whole serialized request stored under rp is restored. Its
        // time and direction are then read again with the same start rules as a new request.
        if (AppConfig.getInstance().getBoolean("REQUEST_KEEP_OPTIONS", false)) {
            String storeKey = log.get("rp");
            if (storeKey != null) {
                request = BaseRequest.deserialize(StationBoardRequest.class, storeKey);
                request.setTime(readTime(!initialized));
                request.setDeparture(readDeparture(!initialized));
            }
        }
        // Also covers the case where the option is on but nothing was stored.
        if (request == null) {
            request =
                    new StationBoardRequest(readStation(), readTime(!initialized),
                            readDeparture(!initialized));
        }
    }

    @Override
    public BaseRequest getRequest() {
        return createRequestCopy();
    }

    /**
     * Returns the stored station only if the start location is not hidden by config and the
     * station is still in the location history. In every other case the stored key is removed and
     * null is returned.
     */
    private GeoLocation readStation() {
        String id = log.get("station");
        GeoLocation ret = null;
        if (!AppConfig.getInstance()
                .getBoolean("STATION_TABLE_HIDE_START_LOCATION", false) && id != null) {
            HistoryItem<GeoLocation> loc =
                    FavoriteManager.getLocationHistory()
                            .getEntry(new GeoLocation(id));
            if (loc != null) {
                ret = loc.getData();
            }
        }
        if (ret == null) {
            log.remove("station");
        }
        return ret;
    }

    private CurrentTime readTime(boolean onStart) {
        CurrentTime ret = null;
        // With REQUEST_NOW_SETS_NOW_MODE on (the default), a null time is returned when nothing is
        // stored. With it off, the fallback is a new CurrentTime instead.
        boolean doNowSetsNow =
                AppConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true);
        if (!doNowSetsNow) {
            ret = new CurrentTime();
        }

        String storedTime = null;

        if (!doNowSetsNow || !onStart) {
            // if doNowSetsNow is set we have no stored time at app start
            storedTime = log.get("time");
        }

        // REQUEST_ON_START_SET_CURRENT_SEARCH_TIME ignores any stored time. Otherwise, with
        // REQUEST_ON_START_SET_CURRENT_SEARCHTIME_IF_PAST, the stored time is kept only if it is
        // still ahead: stored 10:30 at 10:00 keeps 10:30, while stored 9:30 gives the current
        // 10:00. Without that key, the stored time is used as it is. A stored value that is not a
        // number makes Long.parseLong throw NumberFormatException.
        if (storedTime != null && !AppConfig.getInstance()
                .getBoolean("REQUEST_ON_START_SET_CURRENT_SEARCH_TIME", false)) {

            CurrentTime currentTime = new CurrentTime();
            ret = currentTime;

            if (AppConfig.getInstance()
                    .getBoolean("REQUEST_ON_START_SET_CURRENT_SEARCHTIME_IF_PAST", false)) {
                CurrentTime parsedTime =
                        new CurrentTime().setTimeMillis(Long.parseLong(storedTime));
                if (parsedTime.getTimestamp() > currentTime.getTimestamp()) {
                    ret = parsedTime;
                }
            } else {
                ret.setTimeMillis(Long.parseLong(storedTime));
            }
        }
        return ret;
    }

    /*
     * At application start the departure flag is not read from storage;
     * departures are requested then.
     */
    private boolean readDeparture(boolean onStart) {
        // Outside start, a missing key also means departures. The stored text goes through
        // Boolean.parseBoolean, so anything other than true gives false.
        if (onStart || !log.contains("departure")) {
            return true;
        }
        return Boolean.parseBoolean(log.get("departure"));
    }

    private void saveOptions() {

        // Only the whole-request blob depends on REQUEST_KEEP_OPTIONS. The station, time and
        // direction are saved regardless.
        if (AppConfig.getInstance().getBoolean("REQUEST_KEEP_OPTIONS", false)) {
            // save Options
            String storeKey = request.serialize();
            log.put("rp", storeKey);
        }
    }

    private void saveStation() {
        // The station is saved only while it is in the location history, the same check
        // readStation makes when reading it back.
        if (request.getStation() != null &&
                FavoriteManager.getLocationHistory()
                        .getEntry(request.getStation()) != null) {
            log.put("station", request.getStation().serialize());
        } else {
            log.remove("station");
        }
    }

    private void saveTime() {
        String storeTime;
        // A null time removes the key, so a later read finds no stored time.
        if (request.getTime() != null) {
            storeTime = String.valueOf(request.getTime().getTimeMillis());
            log.put("time", storeTime);
        } else {
            log.remove("time");
        }
    }

    private void saveDeparture() {
        String storeDeparture = "" + request.isDeparture();
        log.put("departure", storeDeparture);
    }

    public StationBoardRequest createRequestCopy() {
        return new StationBoardRequest(request);
    }

    @Override
    public void setRequest(StationBoardRequest newRequest) {
        this.request = new StationBoardRequest(newRequest);
        final AppConfig appConfig = AppConfig.getInstance();
        // A disabled direction is switched to the other one. When both are disabled, a departure
        // request ends up as an arrival request.
        if (request.isDeparture() && !appConfig.isDepartureEnabled()) {
            request.setDeparture(false);
        } else if (!request.isDeparture() && !appConfig.isArrivalEnabled()) {
            request.setDeparture(true);
        }
        // Posted before saving. Observers receive the held request object itself.
        requestLiveData.postValue(request);
        saveOptions();
        saveStation();
        saveTime();
        saveDeparture();
    }

    /** The options panel hands its edited request back here. */
    @Override
    public void setItem(StationBoardRequest result) {
        setRequest(result);
    }

    @Override
    public StationBoardRequest getItem() {
        return createRequestCopy();
    }

    public LiveData<StationBoardRequest> getRequestLiveData() {
        return requestLiveData;
    }

    @Override
    public void setDeparture(boolean stopRequest) {
        // Changes the held request in place and posts it without saving, so the direction is
        // stored only at the next setRequest.
        request.setDeparture(stopRequest);
        requestLiveData.postValue(request);
    }

    @Override
    public boolean isDeparture() {
        return request.isDeparture();
    }

    public void resetToCurrent() {
        // Builds a new request from only the station, time and direction, and routes it through
        // setRequest so it is checked and saved.
        setRequest(new StationBoardRequest(request.getStation(), request
                .getTime(), request.isDeparture()));
    }

    @Override
    public void setTime(CurrentTime newTime) {
        // Stores a new CurrentTime built from the argument, or null, and posts without saving.
        request
                .setTime(newTime != null ? new CurrentTime(newTime) : null);
        requestLiveData.postValue(request);
    }

    @Override
    public CurrentTime getTime() {
        // Hands out a new CurrentTime built from the held one, or null when no time is set.
        return request.getTime() != null
                ? new CurrentTime(request.getTime())
                : null;
    }

}
