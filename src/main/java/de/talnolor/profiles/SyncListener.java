/*
 * Sits between a read-and-merge and the write that follows. It forwards the merged list or the
 * error to the wrapped callback, and after a successful merge writes that list to the cloud, so
 * write errors reach the same callback. On an error, no write happens.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;

import de.talnolor.data.request.RequestError;

import java.util.List;

class SyncListener implements ProfileCallback {
    final ProfileSyncer syncer;
    final ProfileCallback callback;

    SyncListener(ProfileSyncer syncer, ProfileCallback callback) {
        this.syncer = syncer;
        this.callback = callback;
    }

    @Override
    public void onProfilesChanged(@NonNull List<Profile> profiles) {
        if (callback != null) {
            callback.onProfilesChanged(profiles);
        }
        syncer.writeToCloud(profiles, callback);
    }

    @Override
    public void onError(RequestError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
