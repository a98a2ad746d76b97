/*
 * Opens a location search screen for choosing the destination. The search is built with request
 * code 200, a favourite button and the current destination's name as initial text. It uses compact
 * mode when the request has a via stop.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;

import es.treenovum.desktop_app.ui.R;

class DestinationClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    DestinationClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tripplanner-destination-pressed");
        // Inside onClick the local variable named fragment shadows the field, so this.fragment
        // always refers to the request screen and the plain name refers to the new search screen.
        LocationSearchBuilder builder = new LocationSearchBuilder(this.fragment.getContext(), this.fragment, this.fragment.requestController)
                .withRequestCode(200)
                .withCompactMode(this.fragment.connection.getVia() != null)
                .withFavoriteButton(true)
                .withInitialText(this.fragment.connection.getDestination() != null ? this.fragment.connection.getDestination().getName() : null)
                .withHint(this.fragment.getContext().getString(R.string.haf_hint_target));

        // Input focus is requested only when unresolved input is allowed by config; the default is
        // false.
        if (AppConfig.getInstance().getBoolean("REQUEST_ALLOW_UNRESOLVED_INPUT", false)) {
            builder.withFocusInput();
        }

        LocationSearchFragment fragment = builder.build();
        // The title repeats the hint string.
        fragment.setTitleText(this.fragment.getContext().getString(R.string.haf_hint_target));
        this.fragment.talnolorContext.getViewNavigator().showScreen(fragment, this.fragment, 7);
    }
}
