/*
 * Opens the network map plan tapped in the maps list, titled with the plan's title.
 */
package de.talnolor.location.info;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.maps.overlay.NetworkMapPlan;
import de.talnolor.maps.screen.NetworkMapPlanScreen;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.utils.AppInfo;

class MapItemClickListener implements ItemClickListener {
    final LocationInfoFragment owner;

    MapItemClickListener(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ViewGroup listView, View view, int position) {
        // A position with no plan is ignored.
        NetworkMapPlan plan = owner.mapsAdapter.getItem(position);
        if (plan != null) {
            NetworkMapPlanScreen mapPlanScreen = new NetworkMapPlanScreen(owner.talnolorContext, owner.targetFragment, plan);
            mapPlanScreen.setTitle(plan.getTitle());
            // Without AppInfo.screen the plan screen is pushed on the view navigator with code 7.
            // With it set, the plan is shown in the tablet map navigator.
            if (!AppInfo.screen) {
                owner.getViewNavigator().push(mapPlanScreen, owner.targetFragment, 7);
            } else {
                owner.getTabletMapNavigator().showScreen(mapPlanScreen);
            }
        }
    }
}
