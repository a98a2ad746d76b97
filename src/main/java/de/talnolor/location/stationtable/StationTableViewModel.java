/*
 * Derives the station board's display state from the direction view model's request, result and
 * filter LiveData. Simple values come from Transformations.map with small mapper classes. The
 * title and the entry table are MediatorLiveData fed by updater observers that read the source's
 * current values. Entry tables are built by filtering the station's journeys by product flags,
 * then marking whether any journey falls outside the request day or carries a time. Several
 * getters hand out the source's LiveData directly.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.stationtable.entries.EntryTable;
import de.talnolor.m.journeyfilter.JourneyFilter;
import de.talnolor.utils.ConnectionHelper;
import de.talnolor.utils.livedata.CombinedBooleanLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Derives the station table's display state from the request, result and filter sources of
 * StationTableDirectionViewModel.
 */
public class StationTableViewModel {

    /**
     * Package visible so the mapper and updater classes can reach the request, result and station
     * sources.
     */
    StationTableDirectionViewModel source;

    private final LiveData<Departure> station;
    /**
     * Written by TitleUpdater with postValue whenever the request or the result changes.
     */
    final MediatorLiveData<String> title;
    private final LiveData<ResultStatus> requestState;
    private final LiveData<Boolean> emptyState;
    private final CombinedBooleanLiveData print2WebDownloadVisible;
    private final CombinedBooleanLiveData print2WebUpdateVisible;
    private final LiveData<String> headerText;
    private final LiveData<String> subHeaderText;

    /**
     * Written by EntryTableUpdater, which also reads its current value to skip rebuilds while
     * loading.
     */
    final MediatorLiveData<EntryTable> entryTable;

    public StationTableViewModel(StationTableDirectionViewModel source) {
        this.source = source;
        // As with any Transformations.map result, the mapped value only updates while it has
        // active observers.
        station = Transformations.map(source.getResultSource(), new StationExtractor(this));

        title = new MediatorLiveData<>();
        TitleUpdater titleUpdater = new TitleUpdater(this);
        // One updater serves both sources because it reads both current values itself.
        title.addSource(getRequest(), titleUpdater);
        title.addSource(source.getResultSource(), titleUpdater);

        requestState = Transformations.map(source.getResultSource(), new StatusExtractor(this));
        emptyState = Transformations.map(source.getResultSource(), new EmptyResultMapper(this));

        LiveData<Boolean> searchActive = Transformations.map(source.getRequestSource(), new SearchActiveMapper(this));

        // Built from the mapped requestState, so it follows changes in the result status.
        LiveData<Boolean> notLoading = Transformations.map(getRequestState(), new NotLoadingMapper(this));
        LiveData<Boolean> noResults = Transformations.map(source.getHasResults(), new InvertBooleanMapper(this));
        // Download visibility combines four inputs: search active, finished loading, the source's
        // loading flag and the inverted has-results flag.
        print2WebDownloadVisible = new CombinedBooleanLiveData(searchActive, notLoading, source.getLoading(), noResults);

        // Update visibility uses the same first three inputs but takes the showing-online flag as
        // the fourth.
        print2WebUpdateVisible = new CombinedBooleanLiveData(searchActive, notLoading, source.getLoading(), source.getShowingOnline());

        headerText = Transformations.map(getRequest(), new HeaderTextMapper(this));
        subHeaderText = Transformations.map(getRequest(), new SubHeaderTextMapper(this));

        entryTable = new MediatorLiveData<>();
        EntryTableUpdater entryTableUpdater = new EntryTableUpdater(this);
        entryTable.addSource(source.getResultSource(), entryTableUpdater);
        // A change in filter flags also triggers a rebuild, and the updater then uses the current
        // station.
        entryTable.addSource(source.getFilterState().getSelectedFlags(), entryTableUpdater);
    }

    public EntryTable buildEntryTable(@Nullable Departure station) {
        List<Connection> filteredEntries = new ArrayList<>();
        if (station != null) {
            int selectedFlags = 0;
            // Flag priority is selected flags, then combined flags, then 0. For example, with
            // selected null and combined 5, the filter uses 5.
            if (source.getFilterState().getSelectedFlags().getValue() != null) {
                 selectedFlags = source.getFilterState().getSelectedFlags().getValue();
            } else if (source.getFilterState().getCombinedFlags().getValue() != null) {
                selectedFlags = source.getFilterState().getCombinedFlags().getValue();
            }
            filteredEntries = new JourneyFilter().filterByProducts(station, selectedFlags);
        }
        // The list is wrapped as unmodifiable. With no station the table holds an empty list and
        // both flags are false.
        return new EntryTable(station, Collections.unmodifiableList(filteredEntries), hasUnmatchedEntries(filteredEntries), hasTimedEntries(filteredEntries));
    }

    private boolean hasUnmatchedEntries(List<Connection> filteredEntries) {
        // Without a request, the time passed on is null and the direction defaults to departure.
        CurrentTime requestTime = getRequest().getValue() != null ? getRequest().getValue().getRequestTime() : null;
        boolean departure = isDepartureRequest();
        for (Connection entry: filteredEntries) {
            // Returns true at the first entry that is not on the request's day. An empty list
            // gives false.
            if (!ConnectionHelper.isOnDay(entry, requestTime, departure)) return true;
        }
        return false;
    }

    private boolean isDepartureRequest() {
        // A missing request counts as a departure, matching the header and title logic.
        return getRequest().getValue() == null || getRequest().getValue().isDeparture();
    }

    private boolean hasTimedEntries(List<Connection> filteredEntries) {
        // Without a request, no entry counts as timed.
        if (getRequest().getValue() == null) return false;
        boolean departure = isDepartureRequest();
        for (Connection entry: filteredEntries) {
            SectionStop stop = entry.getStop();
            // A negative time is treated as absent. Departures check the departure time and
            // arrivals the arrival time.
            if (departure ? stop.getDepartureTime() >= 0 : stop.getArrivalTime() >= 0) {
                return true;
            }
        }
        return false;
    }

    public LiveData<StationBoardRequest> getRequest() {
        return source.getRequestSource();
    }

    public void refreshRequest() {
        // Posting the same request again makes LiveData deliver it again, so request observers
        // rerun with it.
        source.getRequestSource().postValue(source.getRequestSource().getValue());
    }

    public LiveData<DataResult<Departure>> getStationResult() {
        return source.getResultSource();
    }

    public LiveData<Departure> getStation() {
        return station;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<ResultStatus> getRequestState() {
        return requestState;
    }

    public LiveData<Boolean> getPrint2WebDownloadVisible() {
        return print2WebDownloadVisible;
    }

    public LiveData<Boolean> getPrint2WebUpdateVisible() {
        return print2WebUpdateVisible;
    }

    public LiveData<Boolean> getPrint2WebButtonsEnabled() {
        // Returned straight from the source; Print2WebButtonsObserver reads it as the searching
        // flag.
        return source.getSearching();
    }

    public LiveData<Boolean> getGroupingEnabled() {
        return source.getLoading();
    }

    public LiveData<Boolean> getShowAllEnabled() {
        return source.getHasResults();
    }

    public LiveData<Boolean> getFilterEnabled() {
        return source.getShowingOnline();
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public LiveData<String> getHeaderText() {
        return headerText;
    }

    public LiveData<String> getSubHeaderText() {
        return subHeaderText;
    }

    public LiveData<EntryTable> getEntryTable() {
        return entryTable;
    }
}
