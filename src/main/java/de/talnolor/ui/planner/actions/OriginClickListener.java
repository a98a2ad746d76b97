/*
 * Opens a location search screen for choosing the origin, using request code 100, the code that
 * ClearOriginClickListener reuses. Config flags decide the map button (default on) and the history
 * button (default off). The current origin's name is used as initial text.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;

import es.treenovum.desktop_app.ui.R;

class OriginClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    OriginClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tripplanner-origin-pressed");
        // Unlike the destination search, this builder never uses compact mode.
        LocationSearchBuilder builder = new LocationSearchBuilder(this.fragment.getContext(), this.fragment, this.fragment.requestController)
                .withRequestCode(100)
                .withMapButton(AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_POS", true))
                .withFavoriteButton(true)
                .withHistoryButton(AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_TRIP", false))
                .withInitialText(this.fragment.connection.getOrigin() != null ? this.fragment.connection.getOrigin().getName() : null)
                .withHint(this.fragment.getContext().getString(R.string.haf_hint_start));

        // Input focus is requested only when unresolved input is allowed by config; the default is
        // false.
        if (AppConfig.getInstance().getBoolean("REQUEST_ALLOW_UNRESOLVED_INPUT", false)) {
            builder.withFocusInput();
        }

        // The local variable shadows the field, so this.fragment still means the request screen.
        LocationSearchFragment fragment = builder.build();
        fragment.setTitleText(this.fragment.getContext().getString(R.string.haf_hint_start));
        this.fragment.talnolorContext.getViewNavigator().showScreen(fragment, this.fragment, 7);
    }
}
