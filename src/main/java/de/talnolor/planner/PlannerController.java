package de.talnolor.planner;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.DataResult;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.connection.ConnectionLoader;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.planner.details.ConnectionDetailsFragment;
import de.talnolor.planner.navigate.NavigateFragment;
import de.talnolor.ui.details.TimePickerDialogFragment;

import java.util.Timer;

/**
 * Manages searching for connections and showing the results.
 *
 * <p>Callers run
 * {@link #showOverview(TalnolorFragment) showOverview()},
 * {@link #showConnectionDetails showConnectionDetails()},
 * {@link #showNavigate(TalnolorFragment, Itinerary) showNavigate()}, and
 * {@link #showMap(TalnolorFragment, Itinerary, String) showMap()} to show
 * the desired screens.  To return to the home screen, the caller
 * uses the {@link #returnToHome()} method.</p>
 *
 * <p>Before showing the overview, the caller
 * must set the initial request parameters using {@link #setRequestParams(ConnectionRequest)}.
 * Searches may be refreshed and scrolled to add further
 * earlier or later connection results.  {@link #refresh()} and {@link #scroll(boolean)}
 * handle these cases.  Additionally, individual connections may be refreshed;
 * see {@link #refreshConnection(Itinerary)}.</p>
 */
public class PlannerController {
    private final ScreenStackManager navigator;
    private final TalnolorActivityHost appContext;
    final Context context;
    final PlannerViewModels viewModels;
    final MutableLiveData<DataResult<ConnectionSet>> connectionsLiveData = new MutableLiveData<>();
    final MutableLiveData<DataResult<Itinerary>> singleConnectionLiveData = new MutableLiveData<>();
    /**
     * The current connections.
     */
    ConnectionSet currentConnections = null;
    /**
     * The current request parameters, used to search for connections.
     */
    ConnectionRequest requestParams;
    /**
     * The current planning task.
     */
    private ConnectionRequester searchTask;
    /**
     * Timer that fires a delayed task while a search is running.
     */
    private Timer refreshTimer;
    /**
     * The current callback used to receive events from {@link #searchTask}.
     */
    private RequestProgressListener searchListener;
    /**
     * Reference to the currently running connection search.
     */
    private ConnectionLoader connectionLoader;

    public PlannerController(@NonNull TalnolorActivityHost appContext, @NonNull ScreenStackManager navigator, @NonNull PlannerViewModels viewModels) {
        this.appContext = appContext;
        this.context = appContext.getContext();
        this.viewModels = viewModels;
        this.navigator = navigator;
    }

    public void setRequestParams(ConnectionRequest requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Requires setRequestParams() first. Clears old results, connects the overview to the live
     * data, swaps in the overview screen and starts a fresh search.
     */
    public void showOverview(TalnolorFragment target) {
        if (requestParams == null) {
            throw new RuntimeException("setRequestParams()" +
                    " must be called before any action is performed");
        }
        // Loading is posted before the overview observes, so earlier results are not shown in it.
        resetConnections();

        viewModels.getOverviewViewModel().observe(connectionsLiveData);
        viewModels.getRequestViewModel().setRequest(requestParams);
        de.talnolor.planner.overview.OverviewFragment overview = new de.talnolor.planner.overview.OverviewFragment(target, viewModels, this);
        navigator.replaceScreen(overview, target, 7);
        restartSearch();
    }

    /**
     * postValue delivers later on the main thread, not at once.
     */
    private void resetConnections() {
        currentConnections = null;
        connectionsLiveData.postValue(DataResult.loading(null));
    }

    /**
     * Repeat the current connection search.
     */
    final void restartSearch() {
        // The old task loses its listener before it is cancelled, so its cancellation or late
        // results no longer reach the live data.
        cancelSearch();
        startSearchTask();
        searchTask.search();
    }

    private void cancelSearch() {
        ConnectionRequester oldSearchTask = searchTask;
        if (oldSearchTask != null) {
            oldSearchTask.removeListener(searchListener);
            oldSearchTask.cancel();
        }
    }

    private void startSearchTask() {
        searchTask = ConnectionSearchFactory.create(context, requestParams);
        // One new listener per task; cancelSearch removes exactly this instance from the task.
        searchListener = new PlannerSearchCallback(this);
        searchTask.addListener(searchListener);
    }


    /**
     * Refresh the current connection search.
     * This updates the data for all current results, using the same
     * search parameters that were originally used.
     * <p>
     * A search must always be performed using the other methods
     * before calling this method.
     */
    public void refresh() {
        // Read once into a local so the null check and the call use the same task.
        ConnectionRequester currentTask = searchTask;
        if (currentTask == null) {
            throw new RuntimeException("At least one search must be performed before refresh is possible");
        }
        currentTask.refresh();
    }

    /**
     * Reload the given connection.
     * This updates only this connection, rather than refreshing all
     * current connections.
     *
     * @param toReload the connection whose data to be reloaded
     */
    public void refreshConnection(Itinerary toReload) {
        if (requestParams == null) {
            throw new RuntimeException("setRequestParams()" +
                    " must be called before any action is performed");
        }
        if (searchTask == null) {
            // no search has run yet, so set up the search task first
            startSearchTask();
        }
        searchTask.refreshConnection(toReload);
    }

    /**
     * Scroll forward or backward in time.
     *
     * @param earlier scroll back in time (if true), forward otherwise
     */
    public void scroll(boolean earlier) {
        ConnectionRequester currentTask = searchTask;
        if (currentTask == null) {
            throw new RuntimeException("At least one search must be performed before scrolling is possible");
        }
        if (earlier) {
            currentTask.scrollEarlier();
        } else {
            currentTask.scrollLater();
        }
    }

    public void showTimePicker(TalnolorFragment requester, boolean pickArrival) {
        // Does nothing until request params are set. With no time set, the picker starts at the
        // current time.
        if (requestParams == null) return;

        CurrentTime time = ((requestParams.getTime() == null)) ? new CurrentTime() : requestParams.getTime();
        // pickArrival doubles as the refresh flag, so a new time restarts the search only when it
        // is true.
        TimePickerDialogFragment dialog = new TimePickerDialogFragment(appContext, requester, new TimeChangeListener(this, pickArrival), time, requestParams.isSearchByArrival());
        navigator.replaceScreen(dialog, requester, 7);
    }


    public void showConnectionDetails(TalnolorFragment target, Itinerary connection) {
        singleConnectionLiveData.postValue(DataResult.success(connection));
        viewModels.getDetailsViewModel().observe(singleConnectionLiveData);

        ConnectionDetailsFragment details = new ConnectionDetailsFragment(target, viewModels, this);
        navigator.replaceScreen(details, target, 7);
    }

    public void showNavigate(@NonNull TalnolorFragment owner, @NonNull Itinerary connection) {
        viewModels.getNavigateViewModel().setConnection(connection);
        NavigateFragment navigate = new NavigateFragment(owner, viewModels, this);
        navigator.replaceScreen(navigate, owner, 7);
    }

    public void returnToHome() {
        navigator.removeScreenByTag(navigator.getPreviousTag());
    }

    public void showMap(@Nullable TalnolorFragment owner, @NonNull Itinerary connection, @Nullable String title) {

        BasicMapScreen screen = new BasicMapScreen(appContext, owner);
        screen.setTitleText(title);
        screen.showMapData(screen.createMapData(connection), false);
        navigator.replaceScreen(screen, owner, 7);
    }

    public void search(@NonNull TalnolorFragment target, @Nullable GeoLocation from,
                       @Nullable GeoLocation to, @NonNull SearchResultCallback callback) {
        ConnectionRequest prefs = new ConnectionRequestBuilder(false, true).getRequest();
        prefs.setStart(from);
        prefs.setTarget(to);
        prefs.setTime((CurrentTime) null);
        startSearch(target, prefs, callback);
    }


    private void startSearch(TalnolorFragment requester, ConnectionRequest requestParams, SearchResultCallback callback) {
        // Only one loader runs at a time; the previous one is cancelled first.
        cancelLoader();

        connectionLoader = new ConnectionLoader(appContext, requestParams,
                new PlannerRequestCallback(this, callback), requester, null);

        // Replaces any earlier timer. The progress task fires after 300 ms unless setSearchPending
        // cancels the timer first.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new SearchProgressTask(this), 300L);
        // The loader runs on its own thread and reports through PlannerRequestCallback.
        new Thread(connectionLoader).start();
    }

    public void cancelLoader() {
        // Does nothing when no loader exists.
        ConnectionLoader loader = connectionLoader;
        if (loader != null)
            loader.cancel();
        connectionLoader = null;
    }


    /**
     * Mark the given search as pending or complete.
     *
     * @param pending if true, this indicates that the given search
     *                has not completed; false otherwise
     */
    final synchronized void setSearchPending(final boolean pending) {
        // Cancelling the timer stops the delayed progress task from firing after the search is
        // done. Synchronized because it is called from loader callbacks.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        viewModels.getRequestViewModel().setReady(!pending);
    }


}
