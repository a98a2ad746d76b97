package de.talnolor.locations;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.utils.Clock;

import java.util.Date;
import java.util.Timer;

/**
 * Base class for location suggestion sources that run their search delayed on a timer.
 */
public abstract class LocationSearchViewModel implements LocationSearchSource {
    final Context context;
    final boolean ignoreLocationChanges;
    final boolean restricted;

    @Nullable
    private GeoPoint location;
    /**
     * Never null, because setQuery turns null into "".
     */
    @NonNull
    private String query = "";
    /**
     * Query and location of the last started search. They are compared with the current ones so an
     * unchanged search is not repeated. Cancelling a started search forgets its query, as it shows
     * nothing.
     */
    @Nullable
    String lastQuery;
    @Nullable
    GeoPoint searchLocation;
    /**
     * cancel() sets this to null and updateSearch creates a new one, because a cancelled
     * java.util.Timer rejects new tasks.
     */
    @Nullable
    private Timer timer = new Timer();
    private final int timeoutMillis;
    private final int minQueryLength;
    private LocationSearchTask task;

    MutableLiveData<SuggestionList> suggestions;
    MutableLiveData<String> errorText;
    MutableLiveData<Boolean> loading;

    /**
     * Creates a new search view model using the given context
     *
     * @param context                the context
     * @param timeoutMillis          the delay before a search request is started
     * @param minQueryLength         the minimum query length for starting a search request
     * @param restricted             if true, only locations of type 1 are accepted
     * @param ignoreLocationChanges  if true, changes to the location will be ignored
     */
    LocationSearchViewModel(Context context,
                            int timeoutMillis,
                            int minQueryLength,
                            boolean restricted,
                            boolean ignoreLocationChanges) {
        suggestions = new MutableLiveData<>();
        errorText = new MutableLiveData<>();
        loading = new MutableLiveData<>();

        this.context = context;
        this.timeoutMillis = timeoutMillis;
        this.minQueryLength = minQueryLength;
        this.restricted = restricted;
        this.ignoreLocationChanges = ignoreLocationChanges;

        suggestions.setValue(new SuggestionList(context));
        loading.setValue(false);
    }

    @Override
    public void setQuery(String query) {
        this.query = query == null ? "" : query;
        updateSearch();
    }

    @Override
    public void setLocation(@NonNull GeoPoint location) {
        if (ignoreLocationChanges)
            return;

        // A new search is scheduled only when this location change alone makes the last search
        // outdated.
        if (updateLocation(location))
            updateSearch();
    }

    @Override
    @UiThread
    public void cancel() {
        if (task != null)
            task.cancel();

        if (timer != null)
            timer.cancel();
        timer = null;
    }

    @Override
    public LiveData<SuggestionList> getSuggestions() {
        return this.suggestions;
    }

    @Override
    public LiveData<String> getErrorText() {
        return this.errorText;
    }

    @Override
    public LiveData<Boolean> isLoading() {
        return this.loading;
    }

    /**
     * Each query word, split on non-word characters, must begin some word of the name. For
     * example, "hb ber" matches "Berlin Hbf". An empty query splits to [""], which prefixes every
     * word, so it matches any name.
     */
    static boolean matchesQuery(String query, String name) {
        for (String word : query.trim().toLowerCase().split("\\W")) {
            if (!startsWithAnyWord(word, name))
                return false;
        }

        return true;
    }

    private static boolean startsWithAnyWord(String word, String name) {
        for (String w : name.trim().toLowerCase().split("\\W")) {
            if (w.startsWith(word))
                return true;
        }

        return false;
    }

    boolean acceptsSuggestion(GeoLocation loc) {
        // With restricted set, only type 1 passes.
        return !restricted || loc.getType() == 1;
    }

    @UiThread
    private void updateSearch() {
        // Cancelling the pending task means only the latest query runs, which debounces fast
        // typing.
        if (task != null)
            task.cancel();

        errorText.postValue(null);

        // Queries shorter than minQueryLength clear the list instead of searching; with 0, every
        // query searches.
        if (query.length() < minQueryLength) {
            synchronized (this) { lastQuery = null; }
            clearResults();
            return;
        }

        task = createTask();

        // The task runs timeoutMillis from now, e.g. 100 ms after the last keystroke.
        Date when = Clock.getInstance().now();
        when.setTime(when.getTime() + timeoutMillis);

        if (timer == null)
            timer = new Timer();

        timer.schedule(task, when);
    }

    private void clearResults() {
        suggestions.postValue(new SuggestionList(context));
        errorText.postValue(null);
        loading.postValue(false);
    }

    /**
     * Returns true only if the location changed and no search was already due. A search already
     * due reads the new location when it starts.
     */
    private synchronized boolean updateLocation(@NonNull GeoPoint location) {
        if (location.equals(this.location))
            return false;

        boolean queryOutdated = isSearchNeeded();

        this.location = location;

        return !queryOutdated;
    }

    /**
     * Runs on the timer thread and is synchronized with updateLocation, so the query and location
     * are taken together. It returns false if nothing changed since the last search.
     */
    final synchronized boolean startSearch() {
        if (!isSearchNeeded())
            return false;

        lastQuery = query;
        searchLocation = location;
        return true;
    }

    /**
     * A search is needed when the query differs from the last one, or the location changed,
     * including from none to some.
     */
    private boolean isSearchNeeded() {
        if (!query.equals(lastQuery))
            return true;

        if (searchLocation != null && !searchLocation.equals(location))
            return true;

        if (searchLocation == null && location != null)
            return true;

        return false;
    }

    protected abstract LocationSearchTask createTask();

}
