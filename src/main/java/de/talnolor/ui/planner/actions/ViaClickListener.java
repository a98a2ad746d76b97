/*
 * Opens a location search for one via slot of the options fragment. One instance built with
 * isFirstList true serves the via list and another built with false serves the anti-via list. The
 * search reports through the fragment's itemSelectionListener, with a request code that tells the
 * two lists and their indices apart.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;

import es.treenovum.desktop_app.ui.R;

class ViaClickListener implements de.talnolor.ui.planner.options.ViaClickListener {
    private final boolean isFirstList;
    final ConnectionOptionsFragment outer;

    ViaClickListener(ConnectionOptionsFragment fragment, boolean isFirstList) {
        outer = fragment;
        this.isFirstList = isFirstList;
    }

    @Override
    public void onViaIndexClicked(int which) {
        if (!isFirstList) {
            // Tracked only for instances built with isFirstList false, numbered from 1, e.g. index
            // 0 is sent as via1.
            TrackingManager.trackEvent("tripplanner-via-pressed", new TrackingProperty("type", "via" + (which + 1)));
        }
        String hint = outer.requireContext().getString(R.string.haf_hint_via_input);
        // Request codes are 400 plus the index for the first list and 300 plus the index
        // otherwise, e.g. index 2 gives 402 or 302. Compact mode is on when
        // CONNECTION_OPTIONS_VIAS_TYPE is STATION, which is also its default.
        LocationSearchBuilder builder = new LocationSearchBuilder(outer.requireContext(), outer, outer.itemSelectionListener).
                withRequestCode((this.isFirstList ? 400 : 300) + which).withMapButton(false).
                withCompactMode("STATION".equals(AppConfig.getInstance().getString("CONNECTION_OPTIONS_VIAS_TYPE", "STATION"))).
                withHint(hint);

        ConnectionRequest request = outer.getOptionsAdapter().getItem();

        // An already filled slot prefills the search with that location's name; an empty slot
        // starts blank.
        if (isFirstList && request.getVia(which) != null) {
            builder.withInitialText(request.getVia(which).getName());
        } else if (!isFirstList && request.getAntiVia(which) != null) {
            builder.withInitialText(request.getAntiVia(which).getName());
        }
        LocationSearchFragment dialog = builder.build();
        dialog.setTitleText(hint);
        outer.getViewNavigator().open(dialog, outer, 7);
    }
}
