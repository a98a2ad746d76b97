/*
 * Confirms a deletion started by a long press in ProfileListFragment. It removes the profile from
 * ProfileStorage, then closes the dialog; unlike onViewReady, no undo snackbar follows.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;

class ProfileDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ProfileListFragment fragment;
    final Profile profile;

    ProfileDeleteConfirmListener(ProfileListFragment fragment, Profile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProfileStorage.getInstance().removeProfile(profile);
        dialog.dismiss();
    }

}
