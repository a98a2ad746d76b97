/*
 * Reads, merges and writes the profile list stored in the cloud under a single key. Reads go
 * through ReadCallback, which either returns the cloud list as it is on an initial load or merges
 * it with the local list, using the last synced cloud string as the common base. syncAndPush then
 * writes the merged list back via SyncListener and WriteCallback. lastSyncedVersion is shared with
 * both callbacks and is updated after every successful read or write.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.cloud.CloudManager;
import de.talnolor.cloud.io.CloudException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProfileSyncer {
    final GsonProfileSerializer serializer;
    /**
     * The JSON envelope last read from or written to the cloud; while it is null, merging treats
     * every profile as never synced.
     */
    String lastSyncedVersion;

    ProfileSyncer() {
        this.serializer = new GsonProfileSerializer();
    }

    void loadFromCloud(ProfileCallback callback) {
        // The empty local list and isLoading set to true make the read skip merging, so the
        // strategy is not used on this path.
        readFromCloud(new ArrayList<Profile>(), callback, MergeStrategy.TAKE_OURS, true);
    }

    void syncFromCloud(List<Profile> localProfiles, ProfileCallback callback, MergeStrategy strategy) {
        readFromCloud(localProfiles, callback, strategy, false);
    }

    private void readFromCloud(List<Profile> localProfiles, ProfileCallback callback, MergeStrategy strategy, boolean isLoading) {
        // When the cloud is unavailable, nothing is read and the callback is not called.
        if (!CloudManager.isAvailable()) {
            return;
        }
        try {
            CloudManager.read("hfsMobilityProfiles", new ReadCallback(this, callback, isLoading, localProfiles, strategy));
        } catch (CloudException e) {
            if (callback != null) {
                callback.onError(new RequestError(RequestErrorCode.CLOUD_READ_ERROR, e.getMessage()));
            }
        }
    }

    /**
     * Three-way merge by id: local is the current list, remote the cloud list and lr the last
     * synced list, which may be null. Remote entries come first in remote order, followed by
     * local-only entries. Example: with synced A1 and remote A2, a local A1 yields A2, while a
     * local A3 is passed to resolveConflict along with A2.
     */
    List<Profile> mergeProfiles(@NonNull List<Profile> local, @NonNull List<Profile> remote, @Nullable List<Profile> lr, MergeStrategy strategy) {
        List<Profile> merged = new ArrayList<>();

        Map<String, Profile> mapLocal = indexById(local);
        Map<String, Profile> mapRemote = indexById(remote);
        Map<String, Profile> mapSynced = indexById(lr);

        // loop through profiles of remote, solve conflicts with local
        for (Profile remoteP : remote) {
            Profile synced = mapSynced.get(remoteP.getId());
            Profile localP = mapLocal.get(remoteP.getId());
            // No synced copy means a differing local profile with the same id goes to the
            // strategy, and otherwise remote is taken. With a synced copy: an unchanged remote
            // keeps the local version, and drops the entry if local deleted it; a changed remote
            // is taken if local matches the synced or remote copy, and otherwise the strategy
            // decides.
            if (synced == null) {
                // First sync ever, merge profiles by union.
                // Duplicate entries should not occur, as ID is checksum of Profile.
                // However, if the same ID exists remotely, but we didn't know about it, we can only force one profile
                if (localP != null && !sameProfile(localP, remoteP))
                    merged.add(resolveConflict(localP, remoteP, null, strategy));
                else
                    merged.add(remoteP);
            } else {
                // We have prior knowledge of this profile
                if (sameProfile(synced, remoteP)) {
                    // we know the same configuration on remote, use local
                    if (localP != null)
                        merged.add(localP);
                } else {
                    // The remote differs from the last synced state
                    if (sameProfile(localP, synced) || sameProfile(localP, remoteP)) {
                        // local is unchanged or already equal to remote: take the remoteP
                        merged.add(remoteP);
                    } else {
                        // merge conflict:
                        Profile resolution = resolveConflict(localP, remoteP, synced, strategy);
                        // A null resolution drops the entry, for example under TAKE_OURS when
                        // local deleted a profile that remote changed.
                        if (resolution != null)
                            merged.add(resolution);
                    }
                }
            }
        }

        // Now lets loop over the local profiles, and see what they want
        for (Profile localProf : local) {
            // We already know about this profile, it was handled by the logic above
            if (mapRemote.get(localProf.getId()) != null) continue;
            // For local-only entries, no synced copy means a new local profile, which is kept. A
            // synced copy that local has not changed means remote deleted it, so it is dropped. A
            // local edit goes to resolveConflict without a remote side, where TAKE_THEIRS drops it
            // and TAKE_OURS keeps it.
            Profile synced = mapSynced.get(localProf.getId());
            if (synced == null) {
                merged.add(localProf);
            } else if (!sameProfile(synced, localProf)) {
                Profile resolution = resolveConflict(localProf, null, synced, strategy);
                if (resolution != null)
                    merged.add(resolution);
            }
        }

        return merged;
    }

    @Nullable
    private Profile resolveConflict(@Nullable Profile local, @Nullable Profile remote, @Nullable Profile synced, MergeStrategy strategy) {
        // MANUAL behaves like TAKE_OURS, and the synced copy is not consulted.
        switch (strategy) {
            case TAKE_OURS:
            case MANUAL:
                return local;
            case TAKE_THEIRS:
                return remote;
        }
        return null;
    }

    private boolean sameProfile(Profile profile1, Profile profile2) {
        // Compares content through the Gson JSON strings, which include name, options, createTime
        // and id; null equals only null.
        String serialized1 = profile1 == null ? null : serializer.serializeProfile(profile1);
        String serialized2 = profile2 == null ? null : serializer.serializeProfile(profile2);
        return (serialized1 == null && serialized2 == null) || (serialized1 != null && serialized1.equals(serialized2));
    }

    @NonNull
    private Map<String, Profile> indexById(@Nullable List<Profile> list) {
        Map<String, Profile> result = new HashMap<>();
        if (list != null) {
            for (Profile p : list) {
                // For duplicate ids, the last entry wins.
                result.put(p.getId(), p);
            }
        }
        return result;
    }

    void writeToCloud(List<Profile> allProfiles, ProfileCallback callback) {
        if (!CloudManager.isAvailable()) {
            return;
        }
        try {
            // WriteCallback keeps this string and makes it lastSyncedVersion once the write
            // succeeds.
            String originStr = serializer.serializeList(allProfiles);
            CloudManager.write("hfsMobilityProfiles", originStr, new WriteCallback(this, originStr, callback));
        } catch (CloudException e) {
            if (callback != null) {
                callback.onError(new RequestError(RequestErrorCode.CLOUD_WRITE_ERROR, e.getMessage()));
            }
        }
    }

    void syncAndPush(List<Profile> localProfiles, ProfileCallback callback, MergeStrategy strategy) {
        // Reads and merges first; SyncListener then hands the merged list to the callback and
        // writes it back.
        syncFromCloud(localProfiles, new SyncListener(this, callback), strategy);
    }
}
