/*
 * Contract implemented by PersistedProfileStorage and MergedProfileStorage: LiveData for the
 * profile list, the selection and the loading state, direct access to the active profile, and add,
 * remove, lookup by name and refresh.
 */
package de.talnolor.profiles;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.EventSource;

public interface ProfileRepository {

    @NonNull
    LiveData<List<Profile>> getProfiles();

    @NonNull
    LiveData<Profile> getSelectedProfile();

    @Nullable
    Profile getActiveProfile();

    void setActiveProfile(@Nullable Profile profile);

    void removeProfile(@NonNull Profile profile);

    /**
     * In PersistedProfileStorage, force replaces a listed profile with the same id and rewrites
     * its stored entry.
     */
    void addProfile(@NonNull Profile profile, boolean force);

    boolean containsProfile(CharSequence name);

    EventSource<RequestError> getProfileUpdates();

    boolean hasPendingChanges();

    @NonNull
    LiveData<Boolean> getLoading();

    void refresh();
}
