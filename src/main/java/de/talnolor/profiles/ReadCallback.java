/*
 * Handles the result of a cloud read by parsing the stored list and, unless this is an initial
 * load, merging it with the captured local list against the last synced state. On success, it
 * records the string that was read as lastSyncedVersion and passes the list to the callback. Parse
 * or merge failures are reported as CLOUD_PARSE_ERROR.
 */
package de.talnolor.profiles;

import de.talnolor.cloud.io.CloudReadCallback;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;

import java.util.List;

class ReadCallback implements CloudReadCallback<String> {
    final ProfileSyncer syncer;
    final ProfileCallback callback;
    final boolean isLoading;
    final List localProfiles;
    final MergeStrategy strategy;

    ReadCallback(ProfileSyncer syncer, ProfileCallback callback, boolean isLoading, List localProfiles, MergeStrategy strategy) {
        this.syncer = syncer;
        this.callback = callback;
        this.isLoading = isLoading;
        this.localProfiles = localProfiles;
        this.strategy = strategy;
    }

    @Override
    public void onError(String key, int errorCode) {
        // An errorCode of 0 is not reported, so in that case the callback receives neither a
        // result nor an error.
        if (callback != null && errorCode != 0) {
            callback.onError(new RequestError(RequestErrorCode.CLOUD_READ_ERROR, String.valueOf(errorCode)));
        }
    }

    @Override
    public void onLoaded(String key, String resultString) {
        try {
            List<Profile> result;
            List<Profile> reference;
            result = syncer.serializer.deserializeList(resultString);
            // The merge base is parsed again on each read; it is null when nothing has been synced
            // yet.
            reference = syncer.lastSyncedVersion != null ? syncer.serializer.deserializeList(syncer.lastSyncedVersion) : null;
            if (!this.isLoading) {
                result = syncer.mergeProfiles(localProfiles, result, reference, strategy);
            }
            // Set only after parsing and merging have succeeded, so a failed read keeps the
            // previous base.
            syncer.lastSyncedVersion = resultString;
            if (callback != null) {
                callback.onProfilesChanged(result);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(new RequestError(RequestErrorCode.CLOUD_PARSE_ERROR, e.getMessage()));
            }
        }
    }
}
