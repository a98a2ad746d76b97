/*
 * Switches the screen's content between a station list and the map fragment. Each switch also
 * adjusts the bottom margin of the map container, the mode bar's mode and the layout. showList
 * creates the list lazily and keeps it while it is showing. showMap drops the list, so the next
 * showList builds a new one.
 */
package de.talnolor.maps.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.talnolor.maps.manager.FlyoutState;

import es.treenovum.desktop_app.ui.R;

public class MapModeSwitcher {

    final BasicMapScreen screen;

    public MapModeSwitcher(BasicMapScreen screen) {
        this.screen = screen;
    }

    public void showList() {
        // An existing list is reused, but its sorting is refreshed from the list settings on every
        // call.
        if (screen.stationList == null) {
            screen.stationList = new StationListFragment(screen.getContext(), screen, screen.modeController);
        }

        // update sorting
        screen.stationList.setSorting(screen.listSettings.getSorting());

        // close any open flyout
        if (screen.flyoutManager != null) {
            // Any open flyout is closed before the list replaces the map.
            screen.flyoutManager.postState(FlyoutState.CLOSED);
        }

        // show station list now
        screen.setContent(screen.stationList);

        // change layout (BasicMapScreen layout)
        View container = screen.rootView.findViewById(R.id.frag_map_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The bottom margin equal to the mode bar's height keeps the container above the bar. If
        // the bar has not been laid out yet, getHeight returns 0 and the margin is 0.
        if (layoutParams instanceof RelativeLayout.LayoutParams && screen.modeBar != null) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, screen.modeBar.getHeight());
        }

        // switch the mode bar to list mode
        if (screen.modeBar != null) {
            screen.modeBar.setMode("LIST");
        }

        screen.updateLayout();
    }

    public void showMap() {
        // Clearing the reference throws away the list and its state.
        screen.stationList = null;
        screen.setContent(screen.mapComponent.getFragment());

        // change layout (BasicMapScreen layout)
        View container = screen.rootView.findViewById(R.id.frag_map_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // All four margins go back to zero, which undoes the bottom margin that showList set.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        }

        // switch the mode bar to map mode
        if (screen.modeBar != null) {
            screen.modeBar.setMode("MAP");
        }

        screen.updateLayout();
    }

}
