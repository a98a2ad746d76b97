/*
 * A home-screen page that shows departures near one saved location. A header shows the location,
 * and below it is a short filtered list of upcoming departures. On the first view creation, a
 * paging board request fills the adapter through StationSearchCallback. Clicks start a separate
 * checked request that opens a full station table. Status and filter updates are posted to the
 * main thread as ResultVisibilityTask and FilterResultTask, which read the package-visible view
 * fields directly. getListHeight estimates the page height from sample data so callers can size
 * the page before real data arrives.
 */
package de.talnolor.home.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.Departure;
import de.talnolor.data.preview.PreviewData;
import de.talnolor.data.request.stationboard.PagingRequest;
import de.talnolor.data.request.stationboard.RequestListener;
import de.talnolor.data.request.stationboard.RequestModeFactory;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.stationboard.StationCheckedRequest;
import de.talnolor.home.NearbyListener;
import de.talnolor.home.takemethere.StationListAdapter;
import de.talnolor.positioning.RequestManager;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.EventBus;

import es.treenovum.desktop_app.ui.R;

public class NearbyDeparturesFragment extends Fragment {

    /**
     * These values are read from the app config once, when the class loads. The countdown defaults
     * to off, and the list shows 2 rows by default.
     */
    private static boolean countdownEnabled = AppConfig.getInstance().getBoolean("HOME_MODUL_NEARBY_DEPARTURES_COUNTDOWN_DEPARTURES", false);
    private static int listCount = AppConfig.getInstance().getInt("HOME_MODUL_NEARBY_DEPARTURES_LIST_COUNT", 2);
    /**
     * Zero means not measured yet. The value is shared by all instances, so the estimate is
     * computed once per process.
     */
    private static int cachedHeight = 0;

    LocationViewModel viewModel;
    LocationView locationHead;
    StationListAdapter adapter;
    ListView productList;
    FrameLayout noListLayout;
    TextView errorText;
    View emptyLoadingView;
    private ViewGroup rootView;
    TalnolorActivityHost app;
    private GeoLocation profile;
    NearbyListener listener;

    public NearbyDeparturesFragment(TalnolorActivityHost context, GeoLocation profile, NearbyListener listener) {
        this.app = context;
        this.profile = profile;
        this.listener = listener;
        // The adapter is created here, before any view exists, so it keeps its items across view
        // re-creation and can receive data early.
        adapter = new StationListAdapter(context.getContext(), countdownEnabled);
        adapter.setMaxCount(listCount);
        EventBus.getInstance().register(this);
    }

    @SuppressLint("InflateParams")
    public static int getListHeight(Context context) {
        // The height is the header height, plus one divider, plus listCount sample rows, plus the
        // dividers between those rows. For example, a 60px header, a 1px divider, 40px rows,
        // listCount 2 and 1px list dividers give 60 + 1 + 80 + 1 = 142. If every part measures
        // zero, the cache stays at zero and the next call measures again.
        if (cachedHeight == 0) {
            // estimate the page height once by measuring the inflated layout filled with sample data
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.haf_fragment_location_departures_page, null);

            int height = 0;

            LocationView locationHead = view.findViewById(R.id.location_head);
            if (locationHead != null) {
                locationHead.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = locationHead.getMeasuredHeight();
            }
            height += (int) context.getResources().getDimension(R.dimen.haf_divider_height_normal);

            ListView listLocationProducts = view.findViewById(R.id.list_location_products);
            if (listLocationProducts != null) {
                // The list is made visible so the measured page includes it.
                listLocationProducts.setVisibility(View.VISIBLE);

                StationListAdapter adapter = new StationListAdapter(context, countdownEnabled);
                adapter.setItems((Departure) PreviewData.create());

                listLocationProducts.setAdapter(adapter);
                // Without any sample items, the height is only the header plus the divider.
                if (adapter.getCount() > 0) {
                    View listItemView = adapter.getView(0, null, listLocationProducts);
                    listItemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int listItemHeight = listItemView.getMeasuredHeight();

                    height += (listCount * listItemHeight) + listLocationProducts.getDividerHeight() * (listCount - 1);
                }
            }

            cachedHeight = height;
        }

        return cachedHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page view is inflated and wired only once, and the same instance is returned on
        // later calls. This keeps the first nearby load from repeating.
        if (rootView == null) {

            rootView = (ViewGroup) inflater.inflate(R.layout.haf_fragment_location_departures_page, container, false);
            if (rootView != null) {
                rootView.setOnClickListener(new ReloadClickListener(this));
            }

            locationHead = rootView.findViewById(R.id.location_head);
            if (locationHead != null) {
                // The view model and position listener exist only when the layout has a header, so
                // code that uses viewModel must allow for null.
                viewModel = new LocationViewModel(getContext(), profile);
                viewModel.setListener(listener);
                locationHead.setViewModel(viewModel);
                RequestManager.getInstance(getContext()).addListener(new LocationUpdateListener(this));
            }

            productList = rootView.findViewById(R.id.list_location_products);
            if (productList != null) {
                productList.setAdapter(adapter);
                productList.setOnItemClickListener(new ItemClickReloadListener(this));
            }

            noListLayout = rootView.findViewById(R.id.layout_no_list);
            if (noListLayout != null) {
                // The page starts in its loading state, with the no-list area and placeholder
                // visible, until ResultVisibilityTask switches to either the list or an error.
                noListLayout.setVisibility(View.VISIBLE);
            }

            emptyLoadingView = rootView.findViewById(R.id.list_empty_loading);
            if (emptyLoadingView != null) {
                emptyLoadingView.setVisibility(View.VISIBLE);
            }

            errorText = rootView.findViewById(R.id.text_stationtable_error);

            loadNearbyLocation();
        }

        return rootView;
    }

    /**
     * This is the passive load that fills the preview list; results and errors arrive at
     * StationSearchCallback. It creates a fresh request on each call.
     */
    private void loadNearbyLocation() {
        StationBoardRequest locationRequest = new StationBoardRequest(profile, new CurrentTime(), true);
        PagingRequest request = RequestModeFactory.createRequest(app.getContext(), locationRequest);
        RequestListener listener = new StationSearchCallback(this);
        request.addListener(listener);
        request.refresh();
    }

    public void updateLocation(@Nullable GeoPoint location) {
        if (viewModel != null && locationHead != null) {
            viewModel.setCurrentLocation(location);
            // Setting the view model again makes the header redraw with the new position.
            locationHead.setViewModel(viewModel);
        }
    }

    /**
     * Posting to the main thread lets request callbacks call this and still change views safely.
     */
    final void setStatusMessage(final boolean ok, final String msg) {
        AppInfo.runOnMainThread(new ResultVisibilityTask(this, ok, msg));
    }

    /**
     * The filter runs on the main thread. The new status is chosen from whether any items pass.
     */
    public synchronized void applyFilter(int productFilterMode) {
        AppInfo.runOnMainThread(new FilterResultTask(this, productFilterMode));
    }

    void requestDepartures(boolean requestedByUser) {
        // Only user-triggered lookups add the station to history, and profiles whose type is 102
        // are skipped.
        if (requestedByUser && profile.getType() != 102) {
            FavoriteManager.addToHistory(profile);
        }

        StationBoardRequest locationRequest = new StationBoardRequest(profile, new CurrentTime(), true);
        StationCheckedRequest request = new StationCheckedRequest(
                getActivity(),
                app.getScreenStack(),
                app.getSearchRequester(),
                locationRequest,
                new LocationRequestCallback(this),
                app.getScreenStack().peekScreen(true),
                null
        );

        // The checked request runs on its own thread to keep it off the caller's thread. Its
        // outcome arrives at LocationRequestCallback.
        Thread threat = new Thread(request);
        threat.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
