/*
 * Builds the tab set for the connection request's quick input panel from the configured list
 * "CONN_REQUEST_HISTORY_TABS" and hands it to the QuickInputPanel parent. Both setup and
 * setupWithStoredTabs first store the selection listener and run the parent setup. They then
 * either reuse a stored tab list or walk the configured names in order, and each known name
 * appends one TabDefinition through a helper. Every list passed to setTabDefinitions is also kept
 * in historyItems, so getHistoryItems can hand it back to setupWithStoredTabs when the view is
 * rebuilt.
 */
package de.talnolor.ui.planner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.input.location.LocationSelectionListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ticketing.TicketListFragment;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.draganddrop.fragment.DragAndDropListFragment;
import de.talnolor.ui.draganddrop.fragment.DragAndDropNavigator;
import de.talnolor.ui.draganddrop.viewmodel.DragAndDropListViewModel;
import de.talnolor.ui.history.click.LocationPickClickListener;
import de.talnolor.ui.history.click.LocationItemClickListener;
import de.talnolor.ui.view.QuickInputMapListener;
import de.talnolor.ui.view.QuickInputPanel;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TrackingNames;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection specific type of {@link QuickInputPanel}
 */
public class ConnectionQuickInputPanel extends QuickInputPanel {

    public ConnectionQuickInputPanel(Context context) {
        super(context);
    }

    public ConnectionQuickInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a ticket assistant tab.
     *
     * @param talnolorActivity the TalnolorActivityHost instance
     * @param tabConfigs    the list to add the tab to
     * @param topSeller     enables topseller mode
     */
    private void addTicketTab(TalnolorActivityHost talnolorActivity, List<TabDefinition> tabConfigs, boolean topSeller) {
        // When AppInfo.screen is set, no ticket tab is added at all, so the resulting list has one
        // entry fewer.
        if (AppInfo.screen) {
            return;
        }

        // The fragment gets 0 in top-seller mode and 1 otherwise. Both variants use the same
        // ticket icon and differ only in tag and title.
        TicketListFragment ticketTab = new TicketListFragment(talnolorActivity, topSeller ? 0 : 1);
        if (topSeller) {
            tabConfigs.add(new TabDefinition("htd_topseller", R.string.haf_ticket_topseller,
                    R.drawable.haf_ic_ticket, ticketTab));
        } else {
            tabConfigs.add(new TabDefinition("htd_favorites", R.string.haf_ticket_favorites,
                    R.drawable.haf_ic_ticket, ticketTab));
        }
    }

    /**
     * Adds a map tab.
     *
     * @param talnolorActivity the TalnolorActivityHost instance
     * @param tabConfigs    the list to add the tab to
     * @return the tab of the special type {@link de.talnolor.maps.screen} that gets created, so it can be interacted with later
     */
    @Nullable
    @Override
    protected BasicMapScreen addMapTab(TalnolorActivityHost talnolorActivity, List<TabDefinition> tabConfigs) {
        // Returning null here also skips adding the tab, so callers must accept a null map screen.
        if (AppInfo.screen) {
            return null;
        }

        BasicMapScreen mapTab = null;
        // When the request uses an expanding map, no map screen is built, but the "map" tab is
        // still added with null content and null is returned.
        if (!AppConfig.getInstance().isRequestExpandingMap()) {
            mapTab = new BasicMapScreen("picker", talnolorActivity, null);
            // The listener reports map picks back to this panel.
            mapTab.setMapListener(new QuickInputMapListener(this));
            mapTab.setOverviewEnabled(false);
            // The overview-button mask comes from MainConfig and is 0 when the key is missing.
            mapTab.setOverviewButtonsMask(MainConfig.getInstance().getInt("MAP_INPUT_OVERVIEW_BUTTONS_MASK", 0));
        }

        tabConfigs.add(new TabDefinition("map", R.string.haf_title_stationlist_map, R.drawable
                .haf_ic_map, mapTab));
        return mapTab;
    }

    /**
     * Adds a drag and drop tab.
     *
     * @param talnolorActivity the TalnolorActivityHost instance
     * @param tabConfigs    the list to add the tab to
     * @param listener      the listener to send data trough
     */
    private void addDragAndDropTab(TalnolorActivityHost talnolorActivity, List<TabDefinition> tabConfigs, LocationSelectionListener listener) {
        // The fragment gets a new view model bound to this view's context, and the navigator
        // forwards its selections to the given listener.
        DragAndDropListFragment stopover = DragAndDropListFragment.newInstance(new DragAndDropListViewModel(getContext()));
        stopover.setNavigator(new DragAndDropNavigator(listener));
        tabConfigs.add(new TabDefinition("drag_and_drop", R.string.haf_history_title_drag_and_drop, R.drawable.haf_ic_empty, stopover));
    }

    /**
     * Plain setup always builds the tabs from configuration, because no stored list is passed.
     */
    public void setup(TalnolorActivityHost talnolorActivity, FragmentManager fragmentManager, LocationSelectionListener listener) {
        setupWithStoredTabs(talnolorActivity, fragmentManager, listener, null);
    }

    public void setupWithStoredTabs(TalnolorActivityHost talnolorActivity, FragmentManager fragmentManager, LocationSelectionListener listener, @Nullable List<TabDefinition> tabDefinitions) {
        // Stored before the parent setup, so the listener is already in place while the tabs below
        // are created.
        itemListener = listener;

        // Parent setup
        super.setup(getTabContentType(), fragmentManager);

        // A non-null stored list, such as one from getHistoryItems, is reused as it is, and the
        // configuration is not read again.
        if (tabDefinitions != null) {
            setTabDefinitions(tabDefinitions);
        } else {
            // Collect all active tabs
            List<TabDefinition> tabConfigs = new ArrayList<>();
            // Tabs appear in the order of the configured names. Unknown names match no case and
            // add nothing, and a name listed twice adds its tab twice.
            List<String> activePages = AppConfig.getInstance().getStringList("CONN_REQUEST_HISTORY_TABS", "");
            for (String type : activePages) {
                switch (type) {
                    case "CONNECTION":
                        addConnectionTab(talnolorActivity, tabConfigs, false, true);
                        break;

                    case "LOCATION":
                        // The location history tab gets one listener for item clicks and another
                        // for picking a location, and both report to the selection listener.
                        addHistoryTab(talnolorActivity, tabConfigs, false, new LocationItemClickListener(talnolorActivity, listener), true, new LocationPickClickListener(listener));
                        break;

                    case "RELATION":
                        addRelationTab(talnolorActivity, tabConfigs, false);
                        break;

                    case "STORED_CONNECTION":
                        addStoredConnectionTab(talnolorActivity, tabConfigs);
                        break;

                    case "TICKET_TOPSELLER":
                        addTicketTab(talnolorActivity, tabConfigs, true);
                        break;

                    case "TICKET_FAVORITES":
                        addTicketTab(talnolorActivity, tabConfigs, false);
                        break;

                    case "MAP":
                        // The returned map screen is not kept, so nothing else in this panel
                        // refers to it later.
                        addMapTab(talnolorActivity, tabConfigs);
                        break;

                    case "DRAG_AND_DROP":
                        addDragAndDropTab(talnolorActivity, tabConfigs, listener);
                        break;
                }
            }

            // Pass config to parent
            setTabDefinitions(tabConfigs);
        }
    }

    @Override
    public void trackTabDisplayed(boolean force) {
        // Tracks the event when forced, or when the current tab tag matches the configured tab
        // list.
        if (force || TrackingNames.isTrackingMatch("CONN_REQUEST_HISTORY_TABS", getCurrentTabTag())) {
            TrackingManager.trackEvent("tripplanner-tab-displayed",
                    new TrackingProperty("type", TrackingNames.toTrackingValue(getCurrentTabTag())));
        }
    }

    /**
     * The same reference last passed to setTabDefinitions. It is null until that call, or if null
     * was passed.
     */
    private List<TabDefinition> historyItems;

    @Override
    public void setTabDefinitions(@Nullable List<TabDefinition> tabDefinitions) {
        super.setTabDefinitions(tabDefinitions);
        // Assigned after the parent call, so getHistoryItems returns exactly what the parent
        // received.
        historyItems = tabDefinitions;
    }

    /**
     * The tabs the panel shows, so it can be set up with them again when its view is recreated.
     */
    public List<TabDefinition> getHistoryItems() {
        return historyItems;
    }
}
