/*
 * Runs on PersistedProfileStorage's executor: reads every stored entry except the active-profile
 * key, deserializes each one into a Profile, and replaces the storage's list with a single
 * updateProfiles call.
 */
package de.talnolor.profiles;

import java.util.ArrayList;
import java.util.List;

class LoadProfilesTask implements Runnable {

    final PersistedProfileStorage storage;

    LoadProfilesTask(PersistedProfileStorage storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        List<Profile> profiles = new ArrayList<>();

        for (String key : storage.profileStore.keys()) {
            // That key holds the serialized selected profile, not a list entry.
            if (!key.equals("activeRequestProfile")) {
                profiles.add(storage.serializer.loadProfile(storage.profileStore.get(key)));
            }
        }
        storage.updateProfiles(profiles);
    }

}
