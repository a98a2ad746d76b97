/*
 * Republishes MergedProfileStorage's selection whenever the ProfileManager's selection changes.
 */
package de.talnolor.profiles;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class SecondarySelectionObserver implements Observer {

    final MergedProfileStorage owner;

    SecondarySelectionObserver(MergedProfileStorage owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object profile) {
        updateSelection((Profile) profile);
    }

    public void updateSelection(@Nullable Profile profile) {
        // Ignores the emitted profile and reads the owner's getActiveProfile again, which checks
        // the ProfileManager first and then the persisted storage.
        owner.selectedProfile.setValue(owner.getActiveProfile());
    }

}
