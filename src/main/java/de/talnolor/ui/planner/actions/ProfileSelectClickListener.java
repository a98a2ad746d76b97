/*
 * Opens the profile list from the options fragment; picking a profile there makes it the active
 * profile in ProfileStorage.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;
import de.talnolor.ui.details.ProfileListFragment;

class ProfileSelectClickListener implements View.OnClickListener {
    final ConnectionOptionsFragment outer;

    ProfileSelectClickListener(ConnectionOptionsFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        outer.getViewNavigator().open(new ProfileListFragment(outer.talnolorContext, outer, ProfileSelectClickListener::activateProfile), outer, 7);
    }

    /**
     * Static, so the callback passed to the list holds no reference to this listener or its
     * fragment.
     */
    private static void activateProfile(Profile newProfile) {
        ProfileStorage.getInstance().setActiveProfile(newProfile);
    }

}
