/*
 * Keeps profiles in the Preferences store RequestProfileStorage, with one serialized entry per
 * profile id plus one entry for the active profile, and mirrors them in memory and in LiveData.
 * Changes apply to the in-memory list at once and are posted to LiveData, while store writes run
 * as tasks on a single-thread executor, so loads, saves and removals reach the store in the order
 * they were submitted. The profile list loads asynchronously on construction, while the active
 * profile is read synchronously.
 */
package de.talnolor.profiles;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import de.talnolor.data.request.RequestError;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.utils.livedata.EventSource;
import de.talnolor.utils.livedata.SingleLiveEvent;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

/**
 * A ProfileStorage, which is responsible for encapsulating the access to a ProfileStore.
 *
 */
class PersistedProfileStorage implements ProfileRepository {

    /**
     * Updated through postValue, so observers see a change on the main thread after the call that
     * made it has returned.
     */
    private final MutableLiveData<List<Profile>> profilesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Profile> activeLiveData = new MutableLiveData<>();

    final Preferences profileStore;
    final ProfileSerializer serializer;

    /**
     * Has one worker thread (see createExecutor), which gives the store writes a fixed order.
     */
    private final Executor executor;
    private Profile activeProfile;
    private final SingleLiveEvent<RequestError> profileUpdates = new SingleLiveEvent<>();
    private final LiveData<Boolean> loadingState = new ThreadSafeLiveData<>(Boolean.FALSE);

    /**
     * LoadProfilesTask replaces this list as a whole, while addProfile and removeProfile change it
     * in place.
     */
    private List<Profile> profiles = new ArrayList<>();

    PersistedProfileStorage(ProfileSerializer serializer) {
        this(createExecutor(), serializer);
    }

    @VisibleForTesting
    PersistedProfileStorage(@NonNull Executor executor, @NonNull ProfileSerializer serializer) {
        profileStore = PreferenceStore.get("RequestProfileStorage");
        this.executor = executor;
        this.serializer = serializer;
        // The list load runs later on the executor, so the list is empty until that task finishes;
        // the active profile is read here, on the calling thread.
        loadProfiles();
        updateActiveProfile(loadActiveProfile());
    }

    private void loadProfiles() {
        executor.execute(new LoadProfilesTask(this));
    }

    private static synchronized Executor createExecutor() {
        // One core thread, at most one thread and an unbounded queue, so tasks run one at a time
        // in order; allowCoreThreadTimeOut ends the thread after 10 idle seconds, and a new one
        // starts for the next task.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        poolExecutor.allowCoreThreadTimeOut(true);
        return poolExecutor;
    }

    void updateProfiles(List<Profile> profiles) {
        this.profiles = profiles;
        // Observers get an unmodifiable view, not a copy, and it wraps the same list that this
        // class keeps changing.
        profilesLiveData.postValue(Collections.unmodifiableList(this.profiles));
    }

    @Nullable
    private Profile loadActiveProfile() {
        return profileStore.contains("activeRequestProfile") ?
                serializer.loadProfile(profileStore.get("activeRequestProfile")) : null;
    }

    private void updateActiveProfile(@Nullable Profile profile) {
        activeProfile = profile;
        activeLiveData.postValue(activeProfile);
    }

    @NonNull
    @Override
    public LiveData<List<Profile>> getProfiles() {
        return profilesLiveData;
    }

    @NonNull
    @Override
    public LiveData<Profile> getSelectedProfile() {
        return activeLiveData;
    }

    @Nullable
    @Override
    public synchronized Profile getActiveProfile() {
        return activeProfile;
    }

    @Override
    public synchronized void setActiveProfile(@Nullable Profile profile) {
        // A profile whose id is not in the list becomes null, so the stored active entry is
        // removed and no selection is published.
        if (profile != null && indexOf(profile) == -1) {
            // profile is not contained, so we reset it
            profile = null;
        }
        saveActiveProfile(profile);
        updateActiveProfile(profile);
    }

    private void saveActiveProfile(@Nullable Profile profile) {
        executor.execute(new SaveActiveProfileTask(this, profile));
    }

    @Override
    public synchronized void removeProfile(@NonNull Profile profile) {
        // Clearing the selection first also removes the stored active entry when the removed
        // profile was the selected one.
        if (activeProfile != null && profile.getId().equals(activeProfile.getId())) {
            setActiveProfile(null);
        }
        int index = indexOf(profile);
        if (index >= 0) {
            profiles.remove(index);
        }
        updateProfiles(profiles);
        executor.execute(new RemoveProfileTask(this, profile));
    }

    /**
     * Compares ids, not equals or names; returns the first match, or -1 when there is none.
     */
    private int indexOf(@NonNull Profile profile) {
        int index = -1;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getId().equals(profile.getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public synchronized void addProfile(@NonNull Profile profile, boolean force) {
        int index = indexOf(profile);
        // A new id is appended; a known id is replaced in place only with force, and without force
        // the list stays unchanged.
        if (index == -1) {
            profiles.add(profile);
        } else if (force) {
            profiles.set(index, profile);
        }
        updateProfiles(profiles);
        // Written to the store when forced or when no entry exists under this id yet. Example: a
        // known, already stored profile added without force causes no write.
        if (force || !profileStore.contains(profile.getId())) {
            executor.execute(new SaveProfileTask(this, profile));
        }

    }

    /**
     * Compares names through TextUtils.equals, which accepts null on either side.
     */
    @Override
    public boolean containsProfile(CharSequence name) {
        synchronized (this) {
            if (profiles != null) {
                for (Profile profile : profiles) {
                    if (TextUtils.equals(name, profile.getName()))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public EventSource<RequestError> getProfileUpdates() {
        return profileUpdates;
    }

    @Override
    public boolean hasPendingChanges() {
        // This class keeps no pending state, never changes loadingState from FALSE, and has
        // nothing to refresh.
        return false;
    }

    @NonNull
    @Override
    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    @Override
    public void refresh() {
        // nop
    }

}
