/*
 * Shows the events of one date as a list or a map, with a category filter panel and a date button.
 * The constructor either starts an EventLoadTask or takes a given result. The load task, the
 * filter listeners and the date picker all write back into the shared package-private fields
 * eventResult, time, eventAdapter and filterBar. updateMapState turns the current eventResult into
 * a map overlay whenever a map screen is present. Menu items switch between list and map mode, and
 * while AppInfo.screen is true neither switch item is shown.
 */
package de.talnolor.ui.events;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.SegmentList;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.MenuAction;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.DatePickerDialogFragment;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class EventOverviewFragment extends TalnolorFragment implements EventScreenCallbacks {

    /**
     * Null until showMapView creates a map or a caller passes one in; updateMapState and
     * onMapScreenDetached check for null.
     */
    @Nullable
    BasicMapScreen mapScreen;
    private ActionBar actionBar;
    /**
     * Saved at construction and restored by resetReady after applyPendingUi has set the elevation
     * to zero.
     */
    private float actionBarElevation;

    // Geladene Events
    SegmentList eventResult;

    // Datum
    CurrentTime time;

    // Overlay für die Anzeige der Events auf der Karte
    private MapOverlay mapItem;

    // Layout Views
    private ViewGroup rootView;
    private RelativeLayout filterContainer;
    EventFilterBar filterBar;
    private CustomListView listView;
    private Button dateButton;
    private Button filterButton;
    private View blackBackground;
    private View mapContainer;

    // Datensatz
    final EventListAdapter eventAdapter;

    //Anzeigen-Modus
    private boolean mapMode;

    // Startet Ladevorgang
    public EventOverviewFragment(TalnolorActivityHost context,
                                 @Nullable BasicMapScreen mapScreen,
                                 TalnolorFragment host) {
        // Without a result, the other constructor starts loading at once, and list mode is the
        // starting mode.
        this(context, mapScreen, host, null, false);
    }

    // Entfaltet die Ansicht ohne Ladeverzögerung mit bereits vorhandenen Daten
    public EventOverviewFragment(TalnolorActivityHost context,
                                 @Nullable BasicMapScreen mapScreen,
                                 TalnolorFragment host,
                                 SegmentList eventResult,
                                 boolean showMap) {
        super(context);

        this.mapScreen = mapScreen;

        // action bar toggeln (f. Filter)
        actionBar = talnolorContext.getActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBarElevation = actionBar.getElevation();
        }

        filterVisible = false;

        // Datum
        time = new CurrentTime();

        eventAdapter = new EventListAdapter(getContext());
        mapMode = showMap;
        this.eventResult = eventResult;

        // A given result is shown at once. Otherwise loading starts here, and the task's
        // onPreExecute clears the adapter on this thread before the background request runs.
        if (eventResult == null) {
            startEventLoad();
        }
        else {
            eventAdapter.setEvents(eventResult.getSegments());
        }

        setOnBackTarget(host);

        addDefaultMenuActions();

        // Both switch items start hidden; invalidateMenu then shows the one that matches mapMode.
        showMapItem = addMenuItem(R.string.haf_show_map, R.drawable.haf_action_map, 0, () -> showMapView() )
                .setVisible(false);

        showListItem = addMenuItem(R.string.haf_show_list, R.drawable.haf_action_list, 0, () -> showListView())
                .setVisible(false);

        invalidateMenu();
    }

    /**
     * Startet Ladevorgang
     */
    private void startEventLoad() {
        EventLoadTask loadTask = new EventLoadTask(this);
        loadTask.execute(new Void[0]);
    }

    @Override
    public void onMapScreenDetached(BasicMapScreen mapScreen) {
        // Removes the overlay and clears the shown segments only when AppInfo.screen is set and an
        // overlay exists.
        if (AppInfo.screen && this.mapScreen != null && mapItem != null) {
            this.mapScreen.removeOverlay(mapItem);
            this.mapScreen.showSegments((SegmentList) null);
        }
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen mapScreen) {
        // Returns false outside AppInfo.screen mode; otherwise returns the result of
        // updateMapState, which is false only when mapScreen is null.
        if (!AppInfo.screen) {
            return false;
        }

        return updateMapState(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. On later calls the kept view is first detached from
        // its old parent, because a view that has a parent cannot be added to another one.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_event_overview, container, false);
            findViews();
        }
        else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // In AppInfo.screen mode the overlay is redrawn and zoomed; otherwise a fragment that was
        // in map mode recreates its map view.
        if (AppInfo.screen) {
            updateMapState(true);
        }
        else if (mapMode) {
            showMapView();
        }

        return rootView;
    }

    private void findViews() {
        listView = (CustomListView) rootView.findViewById(R.id.list_events);
        listView.setAdapter(eventAdapter);
        listView.setOnItemClickListener(new EventItemClickListener(this));

        filterContainer = (RelativeLayout) rootView.findViewById(R.id.view_event_filter_container);
        filterBar = (EventFilterBar) rootView.findViewById(R.id.view_event_filter);
        filterBar.setOnFilterChangeListener(new CategorySelectListener(this));
        filterBar.setCategorySelectListener(this);
        mapContainer = rootView.findViewById(R.id.fragment_map);

        dateButton = (Button) rootView.findViewById(R.id.button_date);
        filterButton = (Button) rootView.findViewById(R.id.button_event_filter);
        blackBackground = rootView.findViewById(R.id.opts_blackbg);

        if (dateButton != null) {
            dateButton.setOnClickListener(view -> onDateClick(view));
            dateButton.setContentDescription(getContext().getString(R.string.haf_descr_events_date,
                    TextFormatter.formatDate(getContext(), time)));
        }

        if (filterButton != null) {
            // When EVENT_CATEGORY_FILTER_ENABLED is false (default true), the filter button is
            // hidden and gets no click listener, so the panel cannot be opened from it.
            if (AppConfig.getInstance().getBoolean("EVENT_CATEGORY_FILTER_ENABLED", true)) {
                filterButton.setOnClickListener(new CategoryButtonClickListener(this));
                filterButton.setContentDescription(getContext().getString(R.string.haf_descr_events_filter,
                        filterButton.getText()));
            } else {
                filterButton.setVisibility(View.GONE);
            }
        }

        // Tapping the dimmed background closes the filter panel.
        blackBackground.setOnClickListener(new FilterCloseClickListener(this));
    }

    /**
     * Opens the date picker through showDatePicker.
     */
    private void onDateClick(View v) {
        showDatePicker();
    }

    /**
     * Erstellt MapScreen
     */
    private void createMapScreen() {
        mapScreen = new BasicMapScreen(
            talnolorContext,
            this
        );

        updateMapState(true);
    }

    /**
     * Setzt das Datum
     * @param time Datum
     */
    public void setDate(CurrentTime time) {
        // A date whose getDate() equals the current one by == causes no reload.
        if (time.getDate() == this.time.getDate()) {
            return;
        }

        this.time = time;

        startEventLoad();
    }

    /**
     * Zeigt die geladenen Events auf der Karte an
     */
    boolean updateMapState(boolean ready) {
        if (mapScreen == null) {
            return false;
        }

        // Resets the viewport and removes the previous overlay before drawing, so repeated calls
        // never stack overlays; with no result the map stays empty.
        mapScreen.setViewport(mapScreen.getDefaultViewport());

        if (mapItem != null) {
            mapScreen.removeOverlay(mapItem);
        }

        mapItem = null;

        if (eventResult != null) {
            mapItem = mapScreen.showSegments(eventResult);

            // Callers pass true after a load finishes or a map appears; filter changes pass false
            // and get the default viewport without zooming to the events.
            if (ready) {
                // Alle Segmente anzeigen
                mapScreen.zoomToContent();
            }
        }

        return true;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();

        updateDateButton();

        if (actionBar != null) {
            // Flattens the action bar while this screen is shown; resetReady restores the saved
            // elevation.
            actionBar.setElevation(0);
        }

        TrackingManager.trackScreen(getActivity(), "events-main-list");
    }

    @Override
    public void resetReady() {
        super.resetReady();

        if (actionBar != null) {
            actionBar.setElevation(actionBarElevation);
        }
    }

    private void updateDateButton() {
        // Datum im Button anzeigen
        if (dateButton != null) {
            // Datum
            dateButton.setText(TextFormatter.formatDate(getContext(), time));
            dateButton.setContentDescription(getContext().getString(R.string.haf_descr_events_date,
                    TextFormatter.formatDate(getContext(), time)));
        }
    }

    @Override
    public void onFilterTextChanged(String filterText) {
        if (filterButton != null) {
            filterButton.setText(filterText);
            filterButton.setContentDescription(getContext().getString(R.string.haf_descr_events_filter,
                    filterText));
        }
    }

    private MenuAction showMapItem;
    private MenuAction showListItem;

    /**
     * In AppInfo.screen mode neither item is ever set visible, so only the hide calls take effect.
     */
    private void invalidateMenu() {
        if (mapMode) {
            showMapItem.setVisible(false);
            if (!AppInfo.screen) {
                showListItem.setVisible(true);
            }
        }
        else {
            if (!AppInfo.screen) {
                showMapItem.setVisible(true);
            }
            showListItem.setVisible(false);
        }
    }

    boolean filterVisible;

    private void showDatePicker() {
        TrackingManager.trackEvent("datepicker-opened");
        // The picker gets a new CurrentTime built from time, and its callback goes through
        // onDatePicked.
        DatePickerDialogFragment pickerFragment = new DatePickerDialogFragment(talnolorContext,
            this,
            (date, isTooltip) -> onDatePicked(date, isTooltip),
            new CurrentTime(time),
            true);
        getViewNavigator().showScreen(pickerFragment);
    }

    private void onDatePicked(CurrentTime date, boolean isTooltip) {
        // setDate may start a reload, and the button text is updated in either case.
        setDate(date);
        updateDateButton();
    }

    private void showMapView() {
        // A new map screen is created on each switch to map mode and replaces any earlier one in
        // the container. The replacement is kept off the back stack, and commitAllowingStateLoss
        // lets the commit run even after state has been saved.
        createMapScreen();

        getChildFragmentManager()
                .beginTransaction()
                .disallowAddToBackStack()
                .replace(mapContainer.getId(), mapScreen)
                .commitAllowingStateLoss();

        mapContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        mapMode = true;
        invalidateMenu();
        TrackingManager.trackScreen(getActivity(), "events-main-map");
    }

    private void showListView() {
        mapContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        mapMode = false;
        invalidateMenu();
        TrackingManager.trackScreen(getActivity(), "events-main-list");
    }

    public void setFilterVisible(boolean visible) {
        // The background, the button's selection, the container and the bar change together, and
        // filterVisible records the result so that CategoryButtonClickListener can toggle it.
        ViewUtils.setVisible(blackBackground, visible); // filter BG
        filterButton.setSelected(visible);  // filter button
        ViewUtils.setVisible(filterContainer, visible);   // filter container
        ViewUtils.setVisible(filterBar, visible); // filter bar
        filterVisible = visible;
    }

    @Override
    public void onFilterClose() {
        setFilterVisible(false);
    }
}
