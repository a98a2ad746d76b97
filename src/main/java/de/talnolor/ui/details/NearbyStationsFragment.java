package de.talnolor.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.search.NetworkAwareRequest;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.data.request.search.ResultRequest;
import de.talnolor.data.request.search.SearchRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.adapter.LocationListAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the stations near a position, from which the user may pick one.
 */
public class NearbyStationsFragment extends TalnolorFragment {

    /**
     * listView stays null until onCreateView has run.
     */
    private ListView listView;
    ViewGroup emptyContainer;

    private TalnolorFragment parentFragment;
    private String screenTag;

    private GeoLocation selectedLocation;
    private ResultRequest searchRequest;
    AddressPickListener callback;
    int searchMode;
    int callbackFlag;
    LocationListAdapter adapter;
    /**
     * Guards the search: it starts only from INITIAL, never while RUNNING, and again from DONE.
     */
    NearbyLoadState loadState = NearbyLoadState.INITIAL;
    private String searchName;
    private List<GeoLocation> locations;

    /**
     * Creates a new NearbyStationsFragment.
     *
     * @param parentFragment The fragment, which should be displayed after this fragment was closed.
     * @param screenTag      The tag used when this screen is put on the screen stack.
     */
    public NearbyStationsFragment(TalnolorFragment parentFragment, String screenTag) {
        this.parentFragment = parentFragment;
        this.screenTag = screenTag;
    }

    /**
     * Creates a new NearbyStationsFragment.
     *
     * @param host           The host of this fragment.
     * @param parentFragment The fragment, which should be displayed after this fragment was closed.
     */
    public NearbyStationsFragment(TalnolorActivityHost host, TalnolorFragment parentFragment) {
        this(parentFragment, host.getScreenStack().getPreviousTag());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is created here, so locations passed to startSearch before attaching are
        // kept in the field and handed over now.
        adapter = new LocationListAdapter(getContext(), true);
        adapter.setItems(locations);
        addDefaultMenuActions();
        // Dismissing cancels a running request and returns to the parent fragment.
        setDismissCallback(this::closeSearch);
    }

    private void closeSearch() {
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        getViewNavigator().showScreen(parentFragment, this, 9);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.haf_screen_verifylist,
                container, false);
        emptyContainer = rootView.findViewById(android.R.id.empty);
        listView = rootView.findViewById(R.id.list_locations);
        listView.setAdapter(adapter);
        // The empty view is optional in the layout.
        if (emptyContainer != null) {
            listView.setEmptyView(emptyContainer);
        }
        setupItemClickListener();
        return rootView;
    }

    /**
     * Sets the item click listener. It does nothing before the list view exists.
     */
    private void setupItemClickListener() {
        if (listView != null) {
            listView.setOnItemClickListener(new NearbyItemClickListener(this));
        }
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        // Synchronised with startNearbySearch and showLocations, so the state check and the start
        // happen together.
        synchronized (this) {
            // Only an unused screen searches on showing. After a result or an error, coming back
            // does not search again.
            if (loadState == NearbyLoadState.INITIAL) {
                startNearbySearch();
            }
        }
        TrackingManager.trackScreen(getActivity(), "locationsearch-stationsnearby");
    }

    /**
     * Puts a screen on the screen stack: 0 shows this screen, 1 returns to the parent fragment.
     */
    public void addScreenToStack(int mode) {
        switch (mode) {
            case 0:
                talnolorContext.getScreenStack().addScreen(this, this, screenTag, 9);
                break;
            case 1:
                talnolorContext.getScreenStack().addScreen(parentFragment, parentFragment, screenTag, 9);
                break;
        }
    }

    /**
     * Searches the stations near to the given position.
     *
     * @param selectedLocation    The position to be searched for.
     * @param addressPickListener The class listens for the result
     *                            of the search.
     * @param rc                  A numeric code passed back with the result.
     */
    public void startSearch(GeoLocation selectedLocation, AddressPickListener addressPickListener, int rc) {
        // Mode 0 and no filter. In mode 0, a single result is returned directly without showing
        // the list.
        startSearch(selectedLocation, addressPickListener, rc, 0, null);
    }

    /**
     * Searches the stations near to the given position.
     *
     * @param selectedLocation    The position to be searched for.
     * @param addressPickListener The class listens for the result
     * @param rc                  A numeric code passed back with the result.
     * @param nearbyMode          Type of stations to search for.
     * @param locationFilter      A search filter to be applied.
     */
    public void startSearch(GeoLocation selectedLocation, AddressPickListener addressPickListener, int rc,
                            int nearbyMode, String locationFilter) {
        // Only stores the parameters. The request itself starts from applyPendingUi or
        // startNearbySearch.
        this.selectedLocation = selectedLocation;
        searchMode = nearbyMode;
        searchName = locationFilter;
        callback = addressPickListener;
        callbackFlag = rc;
        // Clears the previous results so they are not shown for the new position.
        updateAdapterLocations(new ArrayList<>());
        // An already set title is kept. Otherwise the title is the position's name.
        if (selectedLocation != null && TextUtils.isEmpty(getTitleText())) {
            setTitleText(selectedLocation.getName());
        }
    }

    /**
     * Keeps the list in a field as well, for an adapter created later in onAttach.
     */
    private void updateAdapterLocations(List<GeoLocation> locations) {
        this.locations = locations;
        if (adapter != null) {
            adapter.setItems(locations);
        }
    }

    /**
     * Show the given stations as result.
     *
     * @param locations The stations to show.
     */
    public void showLocations(List<GeoLocation> locations) {
        synchronized (this) {
            updateAdapterLocations(locations);
            loadState = NearbyLoadState.DONE;
        }
    }

    public void startNearbySearch() {
        synchronized (this) {
            // A second call while a request runs is ignored. After DONE, a new request starts.
            if (loadState == NearbyLoadState.RUNNING) {
                return;
            }
            loadState = NearbyLoadState.RUNNING;
            RequestParams params = new RequestParams();
            params.setOrigin(selectedLocation);
            params.setFlags(searchMode);
            params.addFilterString(searchName);
            // A negative value, -1 when the key is absent, means no distance limit.
            int maxDistance = AppConfig.getInstance().getInt("LOCATION_SEARCH_POI_NEARBY_DISTANCE", -1);

            // The distance limit applies only in mode 4.
            if (searchMode == 4 && maxDistance >= 0) {
                params.setMaxTransferTime(maxDistance);
            }
            // The offline setting decides whether the plain or the network-aware request is used.
            searchRequest =
                    AppPreferences.getInstance().isOffline() ? new SearchRequest(params)
                            : new NetworkAwareRequest(getContext(), params);

            // The listener is set before execute, so no callback is lost.
            searchRequest.addListener(new NearbyRequestCallback(this));
            searchRequest.execute();
        }
    }

    /**
     * Returns a single found station to the caller and goes back to the parent screen.
     */
    void returnSelectedLocation(GeoLocation loc) {
        // For a type 101 origin, the found station takes the origin's name as its display name,
        // along with its coordinates and type.
        if (selectedLocation != null && selectedLocation.getType() == 101) {
            loc.setDisplayName(selectedLocation.getName());
            loc.setCoordinates(selectedLocation.getCoordinates());
            loc.setType(101);
        }
        // The parent screen is inserted before the callback runs.
        talnolorContext.getScreenStack().insertScreen(parentFragment, this, null, 9);
        callback.onAddressPicked(loc, callbackFlag);
    }

    void showErrorMessage(String errorMessage) {
        // The dialog is built and shown through runOnUi.
        postToMainThread(new ErrorDialogRunnable(this, errorMessage));
    }

    @Override
    public boolean isMapScreenOpen() {
        // Always reports true.
        return true;
    }
}
