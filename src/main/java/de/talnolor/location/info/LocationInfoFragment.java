/*
 * Fragment that shows a selected location: notes, start/target/share buttons, products, network
 * map plans, tariff details and a small map preview. The view is inflated once and cached in
 * contentView. Buttons go to the listener classes of this package, and LiveData from the host's
 * view models goes to the observer classes. The map preview is built lazily: onResume starts
 * DelayedMapInitRunnable on a new thread, which posts MapCreateRunnable, which sets mapScreen and
 * attaches it if the view still exists. initialized is true between onCreateView and
 * onDestroyView, and the runnables check it before touching the view. setHost must be called
 * before the fragment is attached.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.location.LocationViewModel;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;

/**
 * Shows info about a location.
 */
public class LocationInfoFragment extends LiveDataFragment {

    /**
     * Map preview. It stays null until MapCreateRunnable assigns it, and while it is null onResume
     * keeps scheduling creation.
     */
    BasicMapScreen mapScreen;
    private ViewGroup contentView;
    LocationMapListAdapter mapsAdapter;
    LocationProductsAdapter productsAdapter;
    CustomListView mapsList;
    /**
     * Source of the selected location, the station info and the tariff view models. It must be set
     * through setHost before attachment, because onCreateView uses it straight away.
     */
    LocationViewModel host;
    boolean initialized = false;
    /**
     * Overlay returned by the last showMapScreen call. detachMapScreen removes it again, so
     * repeated attaches do not stack overlays.
     */
    private MapOverlay mapState;
    private TalnolorFragment pendingTarget;
    /**
     * Fragment passed to the screens this one opens. setTargets turns null into this, which also
     * decides where screen tracking happens.
     */
    TalnolorFragment targetFragment;


    public void setHost(LocationViewModel host) {
        // Once attached, getContext() is non-null, so a late host change throws instead of leaving
        // the wired observers on the old host.
        if (getContext() != null) {
            throw new IllegalStateException("screen is already added");
        }
        this.host = host;
    }

    public void setTargets(TalnolorFragment targetFragment, TalnolorFragment pendingTarget) {
        // When the fragment is its own target, onResume tracks the screen. Otherwise
        // setUserVisibleHint tracks it once the fragment becomes visible to the user. So each case
        // is tracked from one place only.
        this.targetFragment = targetFragment == null ? this : targetFragment;
        this.pendingTarget = pendingTarget;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addDefaultMenuActions();
        setOnBackTarget(pendingTarget);
        // The maps adapter is created only once. It starts empty and MapsListObserver fills it
        // later.
        if (mapsAdapter == null) {
            mapsAdapter = new LocationMapListAdapter(getContext(), new ArrayList<>());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        // Inflation, listener wiring, LiveData binding and the tariff load all run only on the
        // first onCreateView. Later calls reuse the cached view.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.haf_screen_location_info, parent, false);
            TextView noteView = (TextView) contentView.findViewById(R.id.text_note);
            if (noteView != null) {
                noteView.setText(TextFormatter.formatGeneralNotes(getContext()));
            }

            Button setStartBtn = (Button) contentView.findViewById(R.id.button_location_as_start);
            // A missing button or the hide-start/target config both lead to the else branch, which
            // hides the view.
            if (setStartBtn != null && !AppConfig.getInstance().isHideStartTargetButtons()) {
                setStartBtn.setOnClickListener(new ConnectionClickListener(this, true));
            } else {
                ViewUtils.setVisible(setStartBtn, false);
            }

            Button setTargetBtn = (Button) contentView.findViewById(R.id.button_location_as_target);
            if (setTargetBtn != null && !AppConfig.getInstance().isHideStartTargetButtons()) {
                setTargetBtn.setOnClickListener(new ConnectionClickListener(this, false));
            } else {
                ViewUtils.setVisible(setTargetBtn, false);
            }

            Button shareBtn = (Button) contentView.findViewById(R.id.button_location_share);
            if (shareBtn != null && AppConfig.getInstance().isLocationShareEnabled()) {
                shareBtn.setOnClickListener(new ShareClickListener(this));
            } else {
                ViewUtils.setVisible(shareBtn, false);
            }

            mapsList = (CustomListView) contentView.findViewById(R.id.list_location_maps);
            // The maps list is only wired when onAttach has created the adapter.
            if (mapsList != null && mapsAdapter != null) {
                mapsList.setAdapter(mapsAdapter);
                mapsList.setOnItemClickListener(new MapItemClickListener(this));
            }

            bindStationInfo();
            bindTariffInfo();
            // The tariff load starts after bindTariffInfo, so its observers are already registered
            // when results arrive.
            host.getLoader().startTariffLoad(talnolorContext);
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // A reused view still has to be detached from its old parent: Android throws if a view
        // that already has a parent is added to another one.
        initialized = true;
        // If the map was created while there was no view, it gets attached now.
        if (mapScreen != null) {
            attachMapScreen();
        }

        // With AppInfo.screen set, the map container is hidden and attachMapScreen returns early.
        if (AppInfo.screen) {
            hideMapFrame();
        }
        return contentView;
    }

    private void bindStationInfo() {
        // Three observers are registered on the same station LiveData: products, maps list and map
        // preview. productsAdapter is created before them because LocationChangeObserver and
        // ProductsVisibilityObserver use it.
        StationInfoViewModel data = host.getInfoTransformer();
        Button departures = (Button) contentView.findViewById(R.id.button_location_departures);
        if (departures != null) {
            departures.setOnClickListener(new RequestNowClickListener(this));
        }
        bindEnabled(departures, data.getVisibilityFlag());

        bindEnabled(contentView.findViewById(R.id.list_location_products_container), data.getProductsFlag());
        CustomListView productListView = (CustomListView) contentView.findViewById(R.id.list_location_products);
        productsAdapter = new LocationProductsAdapter(getContext(), new ProductClickHandler(this));

        data.getStationLiveData().observe(this, new LocationChangeObserver(this));
        data.getSelectedFlag().observe(this, new ProductsVisibilityObserver(this));
        if (productListView != null) {
            productListView.setExpanded(true);
            productListView.setAdapter(productsAdapter);
        }

        data.getStationLiveData().observe(this, new MapsListObserver(this));

        data.getStationLiveData().observe(this, new MapScreenObserver(this));
    }

    private void bindTariffInfo() {
        TariffInfoViewModel infoStore = host.getInfoStore();

        CustomListView tariffList = (CustomListView) contentView.findViewById(R.id.list_overview_tariff);
        // In SIMPLE tariff layout mode the tariff list gets a transparent background.
        if (MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
            tariffList.setBackgroundColor(getContext().getResources().getColor(R.color.haf_transparent));
        }

        bindEnabled(tariffList, infoStore.getTicketsEnabled());

        if (tariffList != null) {
            tariffList.setExpanded(true);
            infoStore.getTariffInfo().observe(this, new TariffAdapterObserver(this, tariffList));
        }

        Button tariffListButton = (Button) contentView.findViewById(R.id.button_show_tariff_list);
        bindEnabled(tariffListButton, infoStore.getTicketsVisible());
        if (tariffListButton != null) {
            tariffListButton.setOnClickListener(new TariffClickListener(this));
        }

        final boolean sticky = AppConfig.getInstance().isTariffExternalContentButtonSticky();
        // The sticky config picks the sticky booking button. Its container is then what gets bound
        // to the icon visibility flag. Otherwise the inline button itself is bound.
        Button bookingButton = (Button) contentView.findViewById(sticky ? R.id.button_external_content_sticky : R.id.button_external_content);
        View container = contentView.findViewById(R.id.button_external_content_sticky_container);
        bindEnabled(sticky ? container : bookingButton, infoStore.getTariffIconVisible());
        // The ticket observer and click listener are only attached when both the chosen button and
        // the sticky container are present in the layout.
        if (bookingButton != null && container != null) {
            infoStore.getTicketInfo().observe(this, new BookingTextObserver(this, bookingButton));
            bookingButton.setOnClickListener(new TariffContentClickListener(this));
        }
    }


    private void hideMapFrame() {
        View mapFrame = contentView.findViewById(R.id.fragment_map);
        if (mapFrame != null) {
            mapFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the delayed map runnables do not touch a view that is gone.
        initialized = false;
    }

    private void trackScreen() {
        TrackingManager.trackScreen(getActivity(), "stationboard-overview-info");
        GeoLocation loc = host.getSelectedLocation().getValue();
        String type = "location";
        // Only location type 1 is reported as "station". Every other type, and a null location, is
        // reported as "location".
        if (loc != null && loc.getType() == 1) {
            type = "station";
        }
        TrackingManager.trackScreen(getActivity(), "locationinfo", new TrackingProperty("type", type));
    }

    /**
     * Puts mapScreen into the fragment_map container and shows the current location on it. Callers
     * make sure mapScreen is set.
     */
    final void attachMapScreen() {
        if (AppInfo.screen) {
            return;
        }

        // The same screen is passed to detach and show, so the old location overlay is swapped for
        // one at the current selection.
        detachMapScreen(mapScreen);
        showMapScreen(mapScreen);

        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction().disallowAddToBackStack().replace(R.id.fragment_map, mapScreen).commitAllowingStateLoss();
        // executePendingTransactions makes the replace run right away, so the map is in place
        // before the progress indicator is hidden. commitAllowingStateLoss lets the commit go
        // ahead even after the state has been saved.
        childFragmentManager.executePendingTransactions();
        hideMapProgress();
    }

    private void hideMapProgress() {
        View progressView = contentView.findViewById(R.id.progress_map_init);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is started on every resume until mapScreen is set.
        if (!AppInfo.screen && mapScreen == null) {
            // the map screen is created with a delay from a background thread
            new Thread(new DelayedMapInitRunnable(this)).start();
        }
        if (targetFragment == this) {
            trackScreen();
        }
    }


    /**
     * Does nothing until a screen exists and an overlay was added, so it is harmless before the
     * map is created.
     */
    void detachMapScreen(BasicMapScreen oldScreen) {
        GeoLocation location = host.getSelectedLocation().getValue();
        if (oldScreen != null && mapState != null) {
            oldScreen.clearLocation(location);
            oldScreen.removeOverlay(mapState);
        }
    }

    void showMapScreen(BasicMapScreen newScreen) {
        GeoLocation location = host.getSelectedLocation().getValue();
        // Needs both a screen and a selected location. mapState then holds the overlay for the
        // next detach.
        if (newScreen != null && location != null) {
            mapState = newScreen.addLocation(location);
            newScreen.setLocation(location);
            newScreen.addOverlay(mapState, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && targetFragment != this) {
            trackScreen();
        }
    }
}
