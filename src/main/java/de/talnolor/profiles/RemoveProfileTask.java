/*
 * Deletes a profile's stored entry under its id on the storage executor; when no entry exists,
 * nothing is removed.
 */
package de.talnolor.profiles;

class RemoveProfileTask implements Runnable {

    final PersistedProfileStorage storage;
    final Profile profile;

    RemoveProfileTask(PersistedProfileStorage storage, Profile profile) {
        this.storage = storage;
        this.profile = profile;
    }

    @Override
    public void run() {
        if (storage.profileStore.contains(profile.getId())) {
            storage.profileStore.remove(profile.getId());
        }
    }
}
