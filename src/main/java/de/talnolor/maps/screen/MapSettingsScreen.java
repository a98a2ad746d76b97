/*
 * Builds the map settings screen as a TabFragment whose tabs come from the given item sources, and
 * each tab gets the map model before it is shown. The parent screen depends on AppInfo.screen. The
 * tabs are sorted by sort key and given ids by position, and the title comes from the settings
 * string. Showing the screen records a tracking screen view.
 */
package de.talnolor.maps.screen;

import android.support.annotation.NonNull;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.overlay.MapItemSource;
import de.talnolor.maps.overlay.MapModel;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.details.TabFragment;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MapSettingsScreen extends TabFragment {
    public MapSettingsScreen(TalnolorActivityHost screenHost, TalnolorFragment parentScreen, @NonNull List<MapItemSource> collectionList, MapModel model) {
        super(screenHost, resolveParentScreen(screenHost, parentScreen), buildSettingsTabs(collectionList, model));
        setTitleText(screenHost.getContext().getString(R.string.haf_action_settings));
    }

    private static TalnolorFragment resolveParentScreen(TalnolorActivityHost screenHost, TalnolorFragment parentScreen) {
        // When AppInfo.screen is set and the screen stack has a top screen, that top screen
        // becomes the parent instead of the one passed in.
        return AppInfo.screen && screenHost.getScreenStack().getTopScreen(true) != null ? screenHost.getScreenStack().getTopScreen(true) : parentScreen;
    }
    
    /**
     * Collects the tabs from every source that has items and gives each the model. Sorts them by
     * getSortKey, then ids them MAP_SETTINGS_TAB_0, _1 and so on in sorted order. Each item must
     * be a MapSettingsTab or the cast fails.
     */
    private static TabDefinition[] buildSettingsTabs(@NonNull List<MapItemSource> sources, MapModel model) {
        List<MapSettingsTab> menuItems = new LinkedList();
        Iterator iterator = sources.iterator();
        
        while(iterator.hasNext()) {
            MapItemSource collection = (MapItemSource)iterator.next();
            // Sources without items add no tabs.
            if (collection.hasItems()) {
                Iterator iterator2 = collection.getItems().iterator();
                while(iterator2.hasNext()) {
                    MapSettingsTab menuItem = (MapSettingsTab)iterator2.next();
                    // The model is set here so each tab has it before its view is created, which
                    // LiveMapSettingsTab needs for its product adapter.
                    menuItem.setMapModel(model);
                    menuItems.add(menuItem);
                }      
            }
        }
        
        // Collections.sort is stable, so tabs with equal keys stay in source order. This includes
        // every tab that keeps the default Integer.MIN_VALUE.
        Collections.sort(menuItems, new MapSettingsTabComparator());
        TabDefinition[] children = new TabDefinition[menuItems.size()];
        
        for(int i = 0; i < menuItems.size(); ++i) {
            MapSettingsTab settingsTab = menuItems.get(i);
            children[i] = new TabDefinition("MAP_SETTINGS_TAB_" + i, settingsTab.getTitleResId(), settingsTab);
        }

        return children;
    }

    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(this.getActivity(), "mobilitymap-options-main");
    }

    public boolean isMapScreenOpen() {
        return true;
    }
}
