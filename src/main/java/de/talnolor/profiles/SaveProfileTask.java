/*
 * Serializes a profile on the storage executor and puts it into the store under the profile's id.
 */
package de.talnolor.profiles;

class SaveProfileTask implements Runnable {

    final PersistedProfileStorage storage;
    final Profile profile;

    SaveProfileTask(PersistedProfileStorage storage, Profile profile) {
        this.storage = storage;
        this.profile = profile;
    }

    @Override
    public void run() {
        storage.profileStore.put(profile.getId(), storage.serializer.serializeProfile(profile));
    }
}
