/*
 * Stack menu action keyed "connection", which the base class passes to removeScreenByTag on
 * execute. It has the planner icon and title and a priority of 20. Unlike the my-train action, it
 * also returns true from getShowAsActionIfRoom.
 */
package de.talnolor.app.menu.actions;

import android.support.annotation.NonNull;

import es.treenovum.desktop_app.ui.R;

public final class ShowTripPlannerMenuAction extends ShowStackMenuAction {

    public ShowTripPlannerMenuAction(@NonNull ViewNavigationProvider provider) {
        super(provider);
    }

    @Override
    protected String getScreenKey() {
        return "connection";
    }

    @Override
    public int getIconResId() {
        return R.drawable.haf_action_planner;
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public boolean getShowAsActionIfRoom() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.haf_nav_title_planner;
    }
}
