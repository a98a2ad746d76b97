/*
 * Acts as the snackbar's undo action after a swipe deletion. It adds the removed profile back to
 * ProfileStorage and refreshes the list adapter.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;

class ProfileUndoListener implements View.OnClickListener {

    final ProfileListFragment fragment;
    final Profile profile;

    ProfileUndoListener(ProfileListFragment fragment, Profile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        // The profile object captured at deletion time is the one added back.
        ProfileStorage.getInstance().addProfile(profile, false);
        fragment.profileAdapter.notifyDataSetChanged();
    }

}
