/*
 * Shows the tariff list for one source chosen by the constructor: a connection with its request, a
 * geo location, or a tariff item. The root view is inflated once and reused, and every
 * onCreateView ends in loadTariffs. loadTariffs either refreshes the connection's tariff data
 * through TariffUpdateTask before starting the filter load, or starts the filter load at once.
 * onFiltersLoaded builds the filter rows and the list adapter and shares one TariffFilterState
 * between them. onFilterChanged writes selections into that state and recomputes the row, hint and
 * empty-state visibility, so it relies on onFiltersLoaded having set filterState and adapter
 * first.
 */
package de.talnolor.tariff;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.JourneyData;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.LocationItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.positioning.LocationResult;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tariff.filterview.TariffFilterViewBuilder;
import de.talnolor.tariff.filters.TariffFilterState;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandableHeaderView;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;
import de.talnolor.utils.ThrottledRequestFetcher;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class TariffFragment extends TalnolorFragment implements TariffFilterListener {
    /**
     * Each public constructor sets only one of connection, tariffSource and tariffInfoBox;
     * connectionRequest comes with connection and is only used to fill its header.
     */
    private Itinerary connection;
    private ConnectionRequest connectionRequest;
    private GeoLocation tariffSource;
    private TariffItem tariffInfoBox;

    /**
     * Null until onFiltersLoaded. The same object goes to the filter view builder and, when filter
     * rows exist, to the adapter, so a selection written here changes which rows the adapter
     * shows.
     */
    private TariffFilterState filterState;
    private TariffListAdapter adapter;
    /**
     * Recreated by every loadTariffs call, because an AsyncTask can be executed only once. It is
     * nulled in onDestroyView so that a late tariff refresh cannot start it.
     */
    private FilterConfigLoadTask updateTask;

    private ViewGroup rootView;
    private ProgressBar progressBar;
    private CustomListView listView;
    private ViewGroup filterContainer;
    private TextView resultsText;
    private TextView noResultsText;
    private View dividerView;
    private LocationView locationView;
    /**
     * True when the filter view builder produced at least one filter row; it decides whether the
     * filter header, the results text and the filtered adapter state are used.
     */
    private boolean hasFilters;
    /**
     * Read once per instance from MainConfig; it picks the theme style applied before inflation.
     */
    private boolean simpleLayout = MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE;

    /**
     * Setup shared by the public constructors: the title, the default menu actions and the screen
     * to return to on back.
     */
    private TariffFragment(TalnolorActivityHost activityHost, TalnolorFragment previousFragment) {
        super(activityHost);

        setTitleText(activityHost.getContext().getResources().getString(R.string.haf_nav_title_tariff));
        addDefaultMenuActions();
        setOnBackTarget(previousFragment);
    }

    public TariffFragment(TalnolorActivityHost activityHost, TalnolorFragment previousFragment, Itinerary connection, ConnectionRequest connectionRequest) {
        this(activityHost, previousFragment);
        this.connection = connection;
        this.connectionRequest = connectionRequest;
    }

    public TariffFragment(TalnolorActivityHost activityHost, TalnolorFragment previousFragment, GeoLocation tariffSource) {
        this(activityHost, previousFragment);
        this.tariffSource = tariffSource;
    }

    public TariffFragment(TalnolorActivityHost activityHost, TalnolorFragment previousFragment, TariffItem tariffInfoBox) {
        this(activityHost, previousFragment);
        this.tariffInfoBox = tariffInfoBox;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy is built only on the first call; later calls reuse it.
        if (rootView == null) {
            // The style must be applied before inflating so that the inflated views resolve the
            // simple or default tariff attributes.
            getContext().getTheme().applyStyle(simpleLayout ? R.style.HaConTheme_SimpleTariff : R.style.HaConTheme_DefaultTariff, true);

            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_tariff_list, container, false);

            listView = rootView.findViewById(R.id.list_tariff_view);
            progressBar = rootView.findViewById(R.id.progress_load_tariffs);
            filterContainer = rootView.findViewById(R.id.container_tariff_filters);

            ExpandableHeaderView expandableHeaderView = rootView.findViewById(R.id.header_tariff_filters);
            expandableHeaderView.addListener(new TariffFilterExpandListener());

            resultsText = rootView.findViewById(R.id.text_tariff_results);
            noResultsText = rootView.findViewById(R.id.text_tariff_filter_no_results);
            dividerView = rootView.findViewById(R.id.divider_bottom);

            ConnectionView connectionView = rootView.findViewById(R.id.connection_detail_head);
            // The connection header shows only when a connection is the source.
            ViewUtils.setVisible(connectionView, connection != null);
            if (connection != null && connectionView != null) {
                connectionView.setConnection(connectionRequest, connection);
            }

            locationView = rootView.findViewById(R.id.location_head);
            // For a location source the header shows the location at once and is refreshed when
            // the fetch delivers a location result.
            if (locationView != null && tariffSource != null) {
                LocationViewModel model = new LocationViewModel(getContext(), tariffSource);
                locationView.setVisibility(View.VISIBLE);
                locationView.setViewModel(model);
                new ThrottledRequestFetcher(getContext()).fetch(locationResult -> onLocationLoaded(model, locationResult));
            }

            TariffInfoBoxContentView tariffBoxHead = rootView.findViewById(R.id.tariff_info_content);
            // The layout must contain tariff_info_content whenever a tariff item is the source,
            // because tariffBoxHead is used here without a null check.
            if (tariffInfoBox != null) {
                ViewUtils.setVisible(tariffBoxHead, true);
                tariffBoxHead.setTariffInfoBox(tariffInfoBox);
            }
        } else {
            // Reused view; make sure it doesn't have a parent.
            ViewParent parent = rootView.getParent();
            // A view can have only one parent, so returning it while it is still attached would
            // make the caller's addView throw IllegalStateException.
            if (parent != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Runs on every view creation, reused or not, so tariffs and filters are loaded again each
        // time the screen is shown.
        loadTariffs();

        return rootView;
    }

    private void onLocationLoaded(LocationViewModel model, LocationResult locationResult) {
        // A null result is ignored; otherwise the model takes the new location and the header, if
        // present, redraws from it.
        if (locationResult != null) {
            model.setCurrentLocation(locationResult.getLocation());
            if (locationView != null) {
                locationView.refresh();
            }
        }
    }

    private void loadTariffs() {
        // Created before the branch so that onTariffsUpdated finds a task that is still pending.
        updateTask = new FilterConfigLoadTask(this);

        // A refresh comes first only when there is a connection, it is not flagged and tariffs are
        // configured to refresh on this screen. Until the filter load finishes, the progress bar
        // shows and the list and empty text stay hidden.
        if (connection != null && !connection.isFlagged() &&
                AppConfig.getInstance().getTariffRefreshMode() == MainConfig.TariffRefreshMode.TARIFF_SCREEN) {
            ViewUtils.setVisible(progressBar, true);
            ViewUtils.setVisible(listView, false);
            ViewUtils.setVisible(noResultsText, false);
            // The fragment is passed as lifecycle owner, so the update is cancelled when the
            // fragment is destroyed. The refreshed journey data is written into connection before
            // onTariffsUpdated runs.
            new TariffUpdateTask(this, requireContext(), this::onTariffsUpdated).execute(connection);
        } else {
            updateTask.execute();
        }
    }

    private void onTariffsUpdated(boolean updated) {
        // The filter load starts whether or not the refresh succeeded. The status check blocks a
        // second execute, which AsyncTask rejects, and the null check covers a view that has
        // already been destroyed.
        if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.PENDING) {
            updateTask.execute();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling and dropping the task keeps its result from reaching the destroyed views.
        if (updateTask != null) {
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();

        TrackingManager.trackScreen(getActivity(), "tariff-overview");
    }

    @Override
    public void onFilterChanged(TariffFilter tariffFilter, int index) {
        // The selection is stored first because both the return hint and the adapter's visibility
        // read filterState.
        filterState.setSelectedIndex(tariffFilter, index);

        // The event's type is the filter's category in lower case.
        TrackingManager.trackEvent("tarifffilter-selected", new TrackingProperty("type", tariffFilter.getCategory().toLowerCase()));

        updateReturnHint();
        adapter.updateVisibility();
        updateListVisibility();

        // Only in auto-expand mode is the first visible row opened again after each filter change.
        if (MainConfig.getInstance().getTariffListMode() == MainConfig.TariffListMode.AUTO_EXPAND_FIRST) {
            expandFirstVisibleRow();
        }
    }

    private void updateListVisibility() {
        // Example: when every row is filtered out, the no-results text and the divider show while
        // the list and results text hide. With one visible row it is the reverse, and the results
        // text shows only if filter rows exist.
        ViewUtils.setVisible(noResultsText, !adapter.isAnyVisible());
        ViewUtils.setVisible(dividerView, !adapter.isAnyVisible());

        ViewUtils.setVisible(resultsText, hasFilters && adapter.isAnyVisible());
        ViewUtils.setVisible(listView, adapter.isAnyVisible());
    }

    private void expandFirstVisibleRow() {
        // Only child views currently attached to the list are checked, so a row that is not laid
        // out cannot be expanded; an empty list returns at once.
        if (listView == null || listView.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);

            // Non-expandable and hidden rows are skipped, and only the first match is opened.
            if (child instanceof ExpandView && child.getVisibility() == View.VISIBLE) {
                ((ExpandView) child).setExpanded(true);
                break;
            }
        }
    }

    @UiThread
    void onFiltersLoaded(TariffFilterConfig tariffFilterConfig, TariffFilterState state) {
        this.filterState = state;

        // The connection's key is passed as the default tariff group; the other sources pass null.
        String connectionKey = connection != null ? connection.getKey() : null;
        TariffInfo infoboxProvider = createTariffProvider(connectionKey);

        List<TariffGroup> tariffGroups = infoboxProvider.getGroups();

        TariffFilterViewBuilder filterViewBuilder = new TariffFilterViewBuilder(tariffGroups, tariffFilterConfig, filterState, this);
        // Rows are built into filterContainer with this fragment as their listener; the result
        // tells whether any row was built.
        hasFilters = filterViewBuilder.buildFilterRows(filterContainer);

        // The connection wins as the list source; for a tariff item source both are null, so the
        // adapter gets a null source.
        LocationItem source = connection == null ? tariffSource : connection;
        // Without filter rows the adapter receives no filter state, so no entry is hidden by
        // filters.
        adapter = TariffListFactory.create((TalnolorApp) talnolorContext, tariffGroups, source, hasFilters ? state : null, MainConfig.getInstance().getTariffListMode());

        listView.setNestedScrollEnabled(true);
        listView.setAdapter(adapter);

        ViewUtils.setVisible(progressBar, false);

        ViewUtils.setVisible(rootView.findViewById(R.id.header_tariff_filters), hasFilters);

        // updateReturnHint only toggles the return hint; updateListVisibility then sets list and empty-state
        // visibility.
        updateReturnHint();
        updateListVisibility();
    }

    /**
     * Creates the info box provider based on the data given to the constructor.
     */
    private TariffInfo createTariffProvider(@Nullable String defaultTariffGroup) {

        // A tariff item carries its own tariff set and takes precedence. Otherwise the tariffs are
        // built from the journey data of the connection or the location, or from null journey data
        // when neither is set.
        if (tariffInfoBox != null) {
            return tariffInfoBox.getTariffSet();
        }

        JourneyData journeyData;

        if (connection != null) {
            journeyData = connection.getJourneyData();
        } else if (tariffSource != null) {
            journeyData = tariffSource.getJourneyData();
        } else {
            journeyData = null;
        }

        return new TariffListBuilder().buildTariffs(talnolorContext.getContext(), talnolorContext.getScreenStack(),
                journeyData, false, defaultTariffGroup);
    }

    private void updateReturnHint() {
        View returnHint = rootView.findViewById(R.id.text_filter_hint_return);
        // The return hint shows only while the USAGE filter has RETURN selected; it reads
        // filterState, so it needs onFiltersLoaded to have run.
        ViewUtils.setVisible(returnHint, filterState.isSelected("USAGE", "RETURN"));
    }
}
