/*
 * Keeps the in-memory profile list and the active selection, publishes both through LiveData and
 * follows cloud availability. It registers with the cloud manager when constructed; a non-null
 * state loads profiles from the cloud, and null clears everything. Edits change the local list
 * first and then sync and push through ProfileSyncer, whose results come back via a listener into
 * onProfilesLoaded. State-changing methods are synchronized on the manager, and values are
 * published with postValue, so results may arrive on any thread.
 */
package de.talnolor.profiles;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.cloud.CloudManager;
import de.talnolor.cloud.state.CloudState;
import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.EventSource;
import de.talnolor.utils.livedata.SingleLiveEvent;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the cached Profiles and interacts with CloudManager
 */
class ProfileManager implements ProfileRepository {
    /**
     * The value posted here is the profiles field itself, not a copy, so later changes to that
     * list show through the same object.
     */
    private final MutableLiveData<List<Profile>> profilesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Profile> selectedProfileLiveData = new MutableLiveData<>();
    /**
     * Starts at false; refresh sets it to true, and ProfileLoadingListener sets it back to false
     * when the refresh ends.
     */
    final MutableLiveData<Boolean> loadingLiveData = new ThreadSafeLiveData<>(false);
    @NonNull
    private List<Profile> profiles = new ArrayList<>();
    final SingleLiveEvent<RequestError> requestEvents = new SingleLiveEvent<>();
    private final ProfileSyncer syncer = new ProfileSyncer();
    /**
     * refreshSelection points this at the entry with the same id after loads and removals, or sets
     * it to null if no such entry exists.
     */
    private Profile selectedProfile;
    /**
     * Set only by onCloudStateChanged; while it is false, edits, removals and selection changes
     * are ignored.
     */
    private boolean cloudAvailable;

    ProfileManager() {
        // The listener keeps a reference to this manager and calls onCloudStateChanged for every
        // state change.
        CloudManager.addObserver(new CloudStateListener(this));
    }

    @NonNull
    @Override
    public LiveData<List<Profile>> getProfiles() {
        return profilesLiveData;
    }

    @NonNull
    @Override
    public LiveData<Profile> getSelectedProfile() {
        return selectedProfileLiveData;
    }

    @Override
    public @Nullable
    Profile getActiveProfile() {
        return selectedProfile;
    }

    @Override
    public synchronized void setActiveProfile(@Nullable Profile selectedProfile) {
        // if the cloud is not available we can't use profiles
        if (!cloudAvailable) return;
        // A profile whose id is not in the current list resets the selection to none.
        if (selectedProfile != null && indexOfProfile(selectedProfile) < 0)
            selectedProfile = null; // reset to none if the profile doesn't exist
        setSelectedProfile(selectedProfile);
    }

    private void setSelectedProfile(@Nullable Profile profile) {
        selectedProfile = profile;
        selectedProfileLiveData.postValue(selectedProfile);
    }

    @Override
    public synchronized void removeProfile(@NonNull Profile profile) {
        if (!cloudAvailable) return;
        int i = indexOfProfile(profile);
        // An unknown id is ignored, and no sync is started.
        if (i < 0) return;
        profiles.remove(i);
        profilesLiveData.postValue(profiles);
        refreshSelection();
        // If the last synced state contains the profile, the TAKE_OURS merge keeps it removed even
        // when the remote copy has changed since, and the result is then pushed.
        syncer.syncAndPush(profiles, new ProfileManagerListener(this), MergeStrategy.TAKE_OURS);
    }

    @Override
    public synchronized void addProfile(@NonNull Profile profile, boolean override) {
        if (!cloudAvailable) return;
        int i = indexOfProfile(profile);
        // A new id is appended; an existing id is replaced only when override is set, and
        // otherwise the method returns without syncing.
        if (i < 0) profiles.add(profile);
        else if (override) profiles.set(i, profile);
        else return;
        profilesLiveData.postValue(profiles);
        syncer.syncAndPush(profiles, new ProfileManagerListener(this), MergeStrategy.TAKE_OURS);
    }

    private int indexOfProfile(@NonNull Profile profile) {
        // Matches by id, the same key that Profile.equals uses.
        for (int i = 0; i < profiles.size(); i++)
            if (profiles.get(i).getId().equals(profile.getId())) return i;
        return -1;
    }

    @Override
    public boolean containsProfile(CharSequence name) {
        // Compares by name rather than id; TextUtils.equals treats two nulls as equal.
        synchronized (this) {
            for (Profile p : profiles) {
                if (TextUtils.equals(name, p.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingChanges() {
        return true;
    }

    @Override
    public EventSource<RequestError> getProfileUpdates() {
        return requestEvents;
    }

    @NonNull
    @Override
    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    @Override
    public synchronized void refresh() {
        if (cloudAvailable) {
            loadingLiveData.postValue(true);
            // TAKE_THEIRS lets remote edits win conflicts, and the merged list is not written
            // back.
            syncer.syncFromCloud(profiles, new ProfileLoadingListener(this), MergeStrategy.TAKE_THEIRS);
        } else {
            loadingLiveData.postValue(false);
        }
    }

    /**
     * Replaces the list object, so the list delivered by the syncer becomes the one that later
     * edits change.
     */
    private void setProfiles(@NonNull List<Profile> profiles) {
        this.profiles = profiles;
        profilesLiveData.postValue(this.profiles);
    }

    private void refreshSelection() {
        // Looks up the selection by id in the new list so that it points at the fresh instance; if
        // the id is missing, the selection becomes null.
        int i = selectedProfile != null ? indexOfProfile(selectedProfile) : -1;
        setSelectedProfile(i >= 0 ? profiles.get(i) : null);
    }

    public boolean isCloudAvailable() {
        return cloudAvailable;
    }

    synchronized void onCloudStateChanged(CloudState state) {
        // Any non-null state counts as available; when the cloud is lost, the list and selection
        // are cleared.
        cloudAvailable = state != null;
        if (cloudAvailable) {
            // The initial load takes the cloud list as it is, without merging.
            syncer.loadFromCloud(new ProfileManagerListener(this));
        } else {
            setProfiles(new ArrayList<Profile>());
            setSelectedProfile(null);
        }
    }

    synchronized void onProfilesLoaded(@NonNull List<Profile> profiles) {
        // update live data
        setProfiles(profiles);
        refreshSelection();
    }
}
