/*
 * Writes the serialized active profile under the activeRequestProfile key on the storage executor,
 * or deletes that key when the profile is null, which means no selection.
 */
package de.talnolor.profiles;

class SaveActiveProfileTask implements Runnable {

    final PersistedProfileStorage storage;
    final Profile profile;

    SaveActiveProfileTask(PersistedProfileStorage storage, Profile profile) {
        this.storage = storage;
        this.profile = profile;
    }

    @Override
    public void run() {
        if (profile != null) {
            storage.profileStore.put("activeRequestProfile", storage.serializer.serializeProfile(profile));
        } else {
            storage.profileStore.remove("activeRequestProfile");
        }
    }


}
