package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.history.ManagedHistory;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.input.location.LocationSelectionListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.history.adapter.OnItemClickListener;
import de.talnolor.ui.history.click.ConnectionHistoryClickListener;
import de.talnolor.ui.history.click.RelationHistoryClickListener;
import de.talnolor.ui.history.click.RequestHistoryClickListener;
import de.talnolor.ui.history.click.StationBoardHistoryClickListener;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.history.viewmodel.HistoryListViewModelBuilder;
import de.talnolor.ui.takemethere.view.LocationClickListener;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of quick input: the histories and favourites of locations, trips, routes and boards,
 * and the saved trips, each a {@link HistoryFragment}. Subclasses pick the tabs (and add their
 * own, such as the map) from the configuration; this class builds them.
 */
public class QuickInputPanel extends TabHostView {

    /** Receives the locations picked in the tabs; set by the subclasses before the tabs are built. */
    @Nullable
    protected LocationSelectionListener itemListener;
    /** Shows the journey of a line tapped on the map tab for a while. */
    final JourneyPreviewView journeyPreview;

    public QuickInputPanel(Context context) {
        this(context, null);
    }

    public QuickInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        journeyPreview = new JourneyPreviewView(context);
        addView(journeyPreview, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setup(ContentType contentType, FragmentManager fragmentManager) {
        super.setup(contentType, fragmentManager);
        // the tab layout is added by the setup; the preview stays above it
        journeyPreview.bringToFront();
    }

    /**
     * @return how the tab row shows the tabs: as texts
     */
    protected ContentType getTabContentType() {
        return ContentType.TEXT;
    }

    /**
     * The tabs of the saved trips: the upcoming and the past ones.
     */
    public void setupForSavedTrips(TalnolorActivityHost host, FragmentManager fragmentManager) {
        setup(getTabContentType(), fragmentManager);
        List<TabDefinition> tabs = new ArrayList<>();
        addTab(host, tabs, "FUTURE_STORED_CONNECTION", R.string.haf_history_title_future_trips, R.drawable.haf_ic_connection,
                new ManagedHistory<>(FavoriteManager.getInstance().getHistory(), entry -> !isPast(entry.getValue())),
                false, false, new ConnectionHistoryClickListener(host));
        addTab(host, tabs, "PAST_STORED_CONNECTION", R.string.haf_history_title_past_trips, R.drawable.haf_ic_connection,
                new ManagedHistory<>(FavoriteManager.getInstance().getHistory(), entry -> isPast(entry.getValue())),
                true, false, new ConnectionHistoryClickListener(host));
        setTabDefinitions(tabs);
    }

    /**
     * The favourites on a screen of their own: the starred trips and places, and the routes kept
     * with their relation.
     */
    public void setupForStandaloneView(TalnolorActivityHost host, FragmentManager fragmentManager) {
        setup(getTabContentType(), fragmentManager);
        List<TabDefinition> tabs = new ArrayList<>();
        addTab(host, tabs, "CONNECTION", R.string.haf_history_title_connections, R.drawable.haf_ic_connection,
                new ManagedHistory<>(HistoryFactory.getConnectionHistory(), HistoryItem::isMarked), true, false, new RequestHistoryClickListener(host));
        addTab(host, tabs, "LOCATION", R.string.haf_history_title_locations, R.drawable.haf_ic_fav,
                FavoriteManager.getFavorites(), true, false, null);
        addRelationTab(host, tabs, true);
        setTabDefinitions(tabs);
    }

    private static boolean isPast(@Nullable Itinerary connection) {
        return connection != null && connection.getDeparture() != null
                && connection.getDeparture().getMillis() < System.currentTimeMillis();
    }

    /**
     * Adds a tab showing the history in a {@link HistoryFragment}.
     *
     * @param deletable    whether the history can be cleared from the tab's menu
     * @param takeMeThere  whether the list offers the take-me-there row
     * @return the fragment of the tab
     */
    protected <T> HistoryFragment addTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs, String tag, int title, int icon,
                                         History<T> history, boolean deletable, boolean takeMeThere,
                                         @Nullable OnItemClickListener<T> clickListener) {
        HistoryFragment fragment = HistoryFragment.newInstance(host, new HistoryListViewModelBuilder<>(history)
                .setEnabled(deletable)
                .setScrolling(takeMeThere)
                .build());
        fragment.setItemClickListener(clickListener);
        tabConfigs.add(new TabDefinition(tag, title, icon, fragment));
        return fragment;
    }

    /**
     * Adds the tab of the recent trip requests.
     */
    protected HistoryFragment addConnectionTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs, boolean deletable, boolean takeMeThere) {
        return addTab(host, tabConfigs, "CONNECTION", R.string.haf_history_title_connections, R.drawable.haf_ic_connection,
                HistoryFactory.getConnectionHistory(), deletable, takeMeThere, new RequestHistoryClickListener(host));
    }

    /**
     * Adds the tab of the recent and favourite places.
     *
     * @param pickListener receives a take-me-there place that is picked; null for none
     */
    protected HistoryFragment addHistoryTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs, boolean deletable,
                                            @Nullable OnItemClickListener<GeoLocation> clickListener, boolean takeMeThere,
                                            @Nullable LocationClickListener pickListener) {
        HistoryFragment fragment = addTab(host, tabConfigs, "LOCATION", R.string.haf_history_title_locations, R.drawable.haf_ic_fav,
                FavoriteManager.getLocationHistory(), deletable, takeMeThere, clickListener);
        fragment.setTakeMeThereListener(pickListener);
        return fragment;
    }

    protected HistoryFragment addHistoryTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs, boolean deletable,
                                            @Nullable OnItemClickListener<GeoLocation> clickListener) {
        return addHistoryTab(host, tabConfigs, deletable, clickListener, false, null);
    }

    /**
     * Adds the tab of the favourite routes (trip requests kept with their relation).
     */
    protected HistoryFragment addRelationTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs, boolean deletable) {
        return addTab(host, tabConfigs, "RELATION", R.string.haf_history_title_relations, R.drawable.haf_ic_fav,
                relations(HistoryFactory.getConnectionHistory()), deletable, false, new RelationHistoryClickListener(host));
    }

    /**
     * Adds the tab of the saved trips.
     */
    protected HistoryFragment addStoredConnectionTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs) {
        return addTab(host, tabConfigs, "STORED_CONNECTION", R.string.haf_history_title_stored_connections, R.drawable.haf_ic_connection,
                FavoriteManager.getInstance().getHistory(), false, false, new ConnectionHistoryClickListener(host));
    }

    /**
     * Adds the tab of the recent board requests.
     */
    protected HistoryFragment addStationTableTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs, boolean deletable) {
        return addTab(host, tabConfigs, "STATIONTABLE", R.string.haf_history_title_stationtables, R.drawable.haf_ic_connection,
                HistoryFactory.getParameterHistory(), deletable, false, new StationBoardHistoryClickListener(host));
    }

    /**
     * Adds the tab of the favourite board requests.
     */
    protected HistoryFragment addStationRelationTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs, boolean deletable) {
        return addTab(host, tabConfigs, "RELATION", R.string.haf_history_title_stationtable_relations, R.drawable.haf_ic_fav,
                relations(HistoryFactory.getParameterHistory()), deletable, false, new StationBoardHistoryClickListener(host));
    }

    private static History<BaseRequest> relations(History<BaseRequest> requests) {
        return new ManagedHistory<>(requests, entry -> entry instanceof ExtendedEntry
                && (((ExtendedEntry<?>) entry).getReadyInfo() != null || ((ExtendedEntry<?>) entry).getRelationInfo() != null));
    }

    /**
     * Adds the map tab; the subclasses that offer one override this.
     *
     * @return the map screen of the tab, null for none
     */
    @Nullable
    protected BasicMapScreen addMapTab(TalnolorActivityHost host, List<TabDefinition> tabConfigs) {
        return null;
    }

    /**
     * Tracks that the current tab is shown; the subclasses that track override this.
     *
     * @param force true to track whatever the tab is
     */
    public void trackTabDisplayed(boolean force) {
    }
}
