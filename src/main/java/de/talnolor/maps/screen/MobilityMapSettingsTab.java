/*
 * Builds the POI filter tab from the mobility map config. It adds one MobilityMapSettingsGroup for
 * each quick selection group that is not limited to the quick filter, and binds each one to the
 * shared TrafficLayerController and the screen stack. A hint text is made visible when any group's
 * bind call returns true.
 */
package de.talnolor.maps.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.TrafficLayerController;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.view.MobilityMapSettingsGroup;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class MobilityMapSettingsTab extends MapSettingsTab {

    private MapConfig settings;
    /**
     * Handed to every group view's bind call.
     */
    private de.talnolor.maps.overlay.TrafficLayerController filterState;
    
    public MobilityMapSettingsTab(TalnolorActivityHost parent, TalnolorFragment baseScreen, MapConfig collection, TrafficLayerController controller){
    	super(parent);
    	this.settings = collection;
    	this.filterState = controller;
    	// Registers the default menu actions and makes back navigation return to the base screen.
    	addDefaultMenuActions();
        this.setOnBackTarget(baseScreen);
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.haf_screen_mobilitymap_settings, container, false);

        LinearLayout layout_settings = (LinearLayout)rootView.findViewById(R.id.list_mobilitymap_settings);
        
        List<QuickSelectionGroup> groups = this.settings.getMobilityMapConfig().getQuickSelectionGroup();

        boolean hasSelection = false;
        for(QuickSelectionGroup group : groups) {
            // Groups marked as show-only-in-quick-filter get no view here.
            if (!group.getShowOnlyInQuickFilter()) {
                MobilityMapSettingsGroup view = new MobilityMapSettingsGroup(this.getContext());
                // The bind result only decides the hint, and the view is added either way.
                if (view.bind(group, this.filterState, this.talnolorContext.getScreenStack())) {
                    hasSelection = true;
                }

                layout_settings.addView(view);
            }
        }

        TextView text_message = (TextView)rootView.findViewById(R.id.text_mobilitymap_settings_hint);
        // The hint is shown only when at least one bind returned true. Otherwise its visibility
        // stays as the layout set it.
        if (text_message != null && hasSelection) {
            text_message.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    public int getTitleResId() {
        return R.string.haf_map_filter_tab_pois;
    }
}
