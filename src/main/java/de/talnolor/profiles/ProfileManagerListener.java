/*
 * Routes syncer results into the manager: a new list replaces the manager's profiles and refreshes
 * the selection, and errors are posted as single events on requestEvents.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;

import de.talnolor.data.request.RequestError;

import java.util.List;

class ProfileManagerListener implements ProfileCallback {
    final ProfileManager manager;

    ProfileManagerListener(ProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProfilesChanged(@NonNull List<Profile> profiles) {
        manager.onProfilesLoaded(profiles);
    }

    @Override
    public void onError(RequestError error) {
        manager.requestEvents.postValue(error);
    }
}
