/*
 * Presents a PersistedProfileStorage and a ProfileManager as one repository. Four observers copy
 * each source's list or selection into this object, and each list change rebuilds one merged list.
 * Reads of the active profile prefer the ProfileManager, selection changes and removals go to both
 * storages, and each new profile goes to one of them. Loading state, pending changes, refresh and
 * update events come only from the ProfileManager.
 */
package de.talnolor.profiles;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.EventSource;

/**
 * Combines a persisted storage and a second storage into one ProfileStorage.
 */
class MergedProfileStorage implements ProfileRepository {

    private final ProfileRepository storage;
    private final ProfileManager memoryStorage;

    private MediatorLiveData<List<Profile>> mergedProfiles = new MediatorLiveData<>();
    List<Profile> secondaryProfiles;
    List<Profile> primaryProfiles;

    MediatorLiveData<Profile> selectedProfile = new MediatorLiveData<>();

    /**
     * MediatorLiveData listens to its sources only while it has active observers, so the cached
     * lists and the selection are filled only while getProfiles() or getSelectedProfile() is
     * observed.
     */
    MergedProfileStorage() {
        storage = new PersistedProfileStorage(new OrgJsonProfileSerializer());
        memoryStorage = new ProfileManager();

        mergedProfiles.addSource(storage.getProfiles(), new PrimaryProfilesObserver(this));
        mergedProfiles.addSource(memoryStorage.getProfiles(), new SecondaryProfilesObserver(this));
        selectedProfile.addSource(storage.getSelectedProfile(), new PrimarySelectionObserver(this));
        selectedProfile.addSource(memoryStorage.getSelectedProfile(), new SecondarySelectionObserver(this));
    }

    /**
     * Secondary profiles come first, then primary ones; a null list adds nothing and duplicates
     * are kept. Example: secondary [A] and primary [A, B] give [A, A, B]. setValue needs the main
     * thread, which is where the source observers run.
     */
    final void mergeProfiles() {
        ArrayList<Profile> merged = new ArrayList<>();
        if (secondaryProfiles != null) {
            merged.addAll(secondaryProfiles);
        }
        if (primaryProfiles != null) {
            merged.addAll(primaryProfiles);
        }
        mergedProfiles.setValue(merged);
    }

    /**
     * @return the merged profiles list
     */
    @NonNull
    @Override
    public LiveData<List<Profile>> getProfiles() {
        return mergedProfiles;
    }

    @NonNull
    @Override
    public LiveData<Profile> getSelectedProfile() {
        return selectedProfile;
    }

    @Nullable
    @Override
    public Profile getActiveProfile() {
        // Asks the ProfileManager twice; the persisted profile is used only when the
        // ProfileManager gives null.
        return memoryStorage.getActiveProfile() != null ? memoryStorage.getActiveProfile() : storage.getActiveProfile();
    }

    @Override
    public void setActiveProfile(@Nullable Profile profile) {
        // Both storages get the same profile, but the persisted one stores null instead when its
        // list lacks that id.
        memoryStorage.setActiveProfile(profile);
        storage.setActiveProfile(profile);
    }

    @Override
    public void removeProfile(@NonNull Profile profile) {
        memoryStorage.removeProfile(profile);
        storage.removeProfile(profile);
    }

    @Override
    public void addProfile(@NonNull Profile profile, boolean force) {
        // while the cloud is available, profiles not yet in the persisted storage go to the other storage
        if (memoryStorage.isCloudAvailable() && !storage.containsProfile(profile.getName())) {
            memoryStorage.addProfile(profile, force);
        } else {
            storage.addProfile(profile, force);
        }
    }

    @Override
    public boolean containsProfile(CharSequence name) {
        // True if either storage holds a profile with that name.
        return memoryStorage.containsProfile(name) || storage.containsProfile(name);
    }

    @Override
    public EventSource<RequestError> getProfileUpdates() {
        // only updates of the other storage are passed on
        return memoryStorage.getProfileUpdates();
    }

    @Override
    public boolean hasPendingChanges() {
        // the persisted storage never has pending changes
        return memoryStorage.hasPendingChanges();
    }

    @NonNull
    @Override
    public LiveData<Boolean> getLoading() {
        // the persisted storage never loads
        return memoryStorage.getLoading();
    }

    @Override
    public void refresh() {
        // the persisted storage has nothing to refresh
        memoryStorage.refresh();
    }

}
