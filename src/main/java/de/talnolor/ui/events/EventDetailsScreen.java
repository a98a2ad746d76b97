/*
 * Shows the details of one event. A web view loads the event's segment code as its URL, a search
 * button plans a trip to the event, and the event is drawn on a map. On tablets, the overlay is
 * put on a map screen passed in from outside and is refreshed through the attach and detach
 * callbacks. On phones, a map button builds a separate map screen and pushes it. The overlay reads
 * the event through EventDetailsDataSource.
 */
package de.talnolor.ui.events;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Segment;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class EventDetailsScreen extends TalnolorFragment {
    Segment event;
    @Nullable
    private BasicMapScreen mapScreen;
    private MapOverlay mapOverlay;

    public EventDetailsScreen(TalnolorActivityHost host, @Nullable BasicMapScreen mapScreen,
                              TalnolorFragment backReceiver, @NonNull Segment event) {
        super(host);
        this.event = event;
        this.mapScreen = mapScreen;

        setTitleRes(R.string.haf_title_event_details);
        addDefaultMenuActions();
        setOnBackTarget(backReceiver);
    }

    /**
     * Only an EventView opens a screen; any other view is ignored. The current screen serves both
     * as the back target and as the origin of the push.
     */
    public static void showEventDetails(TalnolorActivityHost host, @Nullable BasicMapScreen mapScreen, View v) {
        if (!(v instanceof EventView)) {
            return;
        }

        EventDetailsScreen eventDetailsScreen =
                new EventDetailsScreen(host, mapScreen, host.getScreenStack().getCurrentScreen(), ((EventView) v).getEvent());
        host.getScreenStack().push(eventDetailsScreen, host.getScreenStack().getCurrentScreen(), 7);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.haf_screen_event_details, container, false);
        WebView subView = (WebView) view.findViewById(R.id.container);
        subView.loadUrl(event.getSegmentCode());
        subView.getSettings().setJavaScriptEnabled(true);

        View searchButton = view.findViewById(R.id.button_search);
        // When event trip planning is disabled, the search button is hidden and gets no listener.
        if (!AppConfig.getInstance().isEventTripPlanningDisabled()) {
            searchButton.setOnClickListener(new PlanTripClickListener(this));
        } else {
            ViewUtils.setVisible(searchButton, false);
        }

        View mapButton = view.findViewById(R.id.detail_map_button);
        // On tablets, the supplied map screen gets the overlay right away and the map button keeps
        // its layout visibility. On phones, the button is made visible and opens a separate map
        // screen.
        if (AppInfo.isTablet) {
            updateMapOverlay();
        } else {
            mapButton.setVisibility(View.VISIBLE);
            mapButton.setOnClickListener(new DetailMapClickListener(this));
        }
        return view;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "events-details");
    }

    final void planTripToEvent() {
        // The request goes from the device's current location to the event's axis, using the
        // event's bounds. The plan screen is pushed with the tag "connection" before its search
        // starts.
        ConnectionRequest cr = new ConnectionRequest(CurrentLocationProvider.getCurrentLocation(getContext()), event.getAxis(), event.getBounds());
        cr.setPersistent(false);

        ConnectionRequestScreen planScreen = new ConnectionRequestScreen(talnolorContext);
        planScreen.setConnection(cr);

        talnolorContext.getScreenStack().pushWithTag(planScreen, null, "connection", 12);
        planScreen.startSearch();
    }

    /**
     * Each call builds a fresh map screen, which replaces any earlier one, and pushes it with this
     * screen as the origin.
     */
    final void showDetailMap() {
        buildMapScreen();
        talnolorContext.getScreenStack().push(mapScreen, this, 7);
        TrackingManager.trackScreen(getActivity(), "events-detailmap");
    }

    /**
     * Returns false only when there is no map screen. Otherwise it clears the map's overlays and
     * removes the overlay this screen added before. If an event is set, it then adds a new overlay
     * built from EventDetailsDataSource. Repeated calls therefore leave at most one overlay from
     * this screen.
     */
    private boolean updateMapOverlay() {
        if (mapScreen == null) {
            return false;
        }
        mapScreen.clearOverlays(mapScreen.getOverlays());
        if (mapOverlay != null) {
            mapScreen.removeOverlay(mapOverlay);
        }
        mapOverlay = null;

        if (event == null) {
            return true;
        }

        EventDetailsDataSource ds = new EventDetailsDataSource(this);
        mapOverlay = mapScreen.createOverlay(ds);
        mapScreen.addOverlay(mapOverlay);
        return true;
    }

    private void buildMapScreen() {
        mapScreen = new BasicMapScreen(talnolorContext, this);
        mapScreen.setTitleRes(R.string.haf_title_event_details_map);

        updateMapOverlay();
    }

    /**
     * On tablets, the overlay is taken off the map when the map detaches, and a later attach adds
     * it again through updateMapOverlay.
     */
    @Override
    public void onMapScreenDetached(BasicMapScreen map) {
        if (AppInfo.isTablet && mapScreen != null && mapOverlay != null) {
            mapScreen.removeOverlay(mapOverlay);
        }
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen map) {
        // On phones the map screen is set up in showDetailMap instead, so attaching adds nothing
        // here.
        if (AppInfo.isTablet) {
            return updateMapOverlay();
        }
        return false;
    }
}
