/*
 * Pushes each profile list emitted by ProfileStorage into the list fragment's adapter.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import de.talnolor.profiles.Profile;

class ProfileListObserver implements Observer {

    final ProfileListFragment fragment;

    ProfileListObserver(ProfileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object profiles) {
        // The raw Observer delivers Object, so the value is cast to a list of profiles without a
        // type check.
        updateProfiles((List<Profile>) profiles);
    }

    public void updateProfiles(@Nullable List<Profile> profiles) {
        // A null emission becomes an empty list, so the adapter always receives a list.
        if (profiles == null) {
            profiles = Collections.emptyList();
        }
        fragment.profileAdapter.setProfiles(profiles);
    }

}
