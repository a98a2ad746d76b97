/*
 * Copies each list emitted by the persisted storage into MergedProfileStorage.primaryProfiles,
 * then rebuilds the merged list.
 */
package de.talnolor.profiles;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

class PrimaryProfilesObserver implements Observer {

    final MergedProfileStorage owner;

    PrimaryProfilesObserver(MergedProfileStorage owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object profiles) {
        // A raw Observer passes an Object, so the value is cast to a profile list without a type
        // check.
        updateProfiles((List<Profile>) profiles);
    }

    public void updateProfiles(@Nullable List<Profile> profiles) {
        owner.primaryProfiles = profiles;
        owner.mergeProfiles();
    }

}
