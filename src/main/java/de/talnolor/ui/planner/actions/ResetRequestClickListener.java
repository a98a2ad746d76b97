/*
 * Resets the search options of the request screen while keeping the trip itself.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;

class ResetRequestClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    ResetRequestClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The active profile is cleared only when profiles are enabled.
        if (MainConfig.getInstance().isProfilesEnabled()) {
            ProfileStorage.getInstance().setActiveProfile((Profile) null);
        }
        // The request is rebuilt from only origin, destination, time and search type, so any other
        // settings held by the old request are not carried over.
        this.fragment.connection = new ConnectionRequest(
                this.fragment.connection.getOrigin(),
                this.fragment.connection.getDestination(),
                this.fragment.connection.getTime(),
                this.fragment.connection.getSearchType());
        this.fragment.updateOptionsPanel();
    }
}
