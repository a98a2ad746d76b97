/*
 * Extends the manager listener for refresh calls: after the usual handling of profiles or errors,
 * it posts false to the manager's loading flag. This clears the loading state that refresh set to
 * true, whichever way the call ends.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;

import de.talnolor.data.request.RequestError;

import java.util.List;

class ProfileLoadingListener extends ProfileManagerListener {
    final ProfileManager manager;

    ProfileLoadingListener(ProfileManager manager) {
        super(manager);
        this.manager = manager;
    }

    @Override
    public void onProfilesChanged(@NonNull List<Profile> profiles) {
        super.onProfilesChanged(profiles);
        manager.loadingLiveData.postValue(false);
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        manager.loadingLiveData.postValue(false);
    }
}
