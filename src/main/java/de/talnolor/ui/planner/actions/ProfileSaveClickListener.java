/*
 * Saves the options fragment's current request as a profile. A click wraps the adapter's request
 * in a new Profile. If storage already has an active profile, a dialog asks whether to overwrite
 * it; otherwise the new-profile screen opens so the profile can be named and stored. Choosing
 * replace copies the request parameters into the active profile, stores it, makes it active again
 * and shows a toast. The negative button closes the dialog and opens the new-profile screen
 * instead.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileRepository;
import de.talnolor.profiles.ProfileStorage;
import de.talnolor.ui.details.NewRequestProfileFragment;
import de.talnolor.ui.viewmodel.NewRequestProfileScreenViewModel;
import de.talnolor.ui.viewmodel.ViewModelFactory;

import es.treenovum.desktop_app.ui.R;

class ProfileSaveClickListener implements View.OnClickListener {
    final ConnectionOptionsFragment outer;

    ProfileSaveClickListener(ConnectionOptionsFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        ConnectionRequest requestParams = outer.getOptionsAdapter().getItem();
        Profile profile = new Profile(requestParams);

        // An active profile turns the save into a choice between overwriting it and creating
        // another; with none, only creation is possible.
        if (ProfileStorage.getInstance().getActiveProfile() != null) {
            showReplaceProfileDialog(profile);
        } else {
            showNewProfileDialog(profile);
        }
    }

    private void showNewProfileDialog(Profile profile) {
        // The view model gets a factory built on the application context plus the adapter's
        // current request alongside the new profile.
        ViewModelFactory modelFactory = new ViewModelFactory(outer.requireContext().getApplicationContext());
        NewRequestProfileScreenViewModel viewModel = new NewRequestProfileScreenViewModel(
                profile, modelFactory, outer.getOptionsAdapter().getItem());

        NewRequestProfileFragment dialog = new NewRequestProfileFragment();
        dialog.init(outer, viewModel);
        outer.getViewNavigator().open(dialog, outer, 7);
    }

    private void showReplaceProfileDialog(Profile newProfile) {
        ProfileRepository storage = ProfileStorage.getInstance();
        Profile activeProfile = storage.getActiveProfile();

        // activeProfile is a nullable value
        if (activeProfile == null) {
            return;
        }

        // An unnamed active profile is shown in the message with the no-name string, e.g. an empty
        // name gives that string rather than a blank.
        String profileName = TextUtils.isEmpty(activeProfile.getName())
                ? outer.requireContext().getString(R.string.haf_option_active_profile_noname)
                : activeProfile.getName();
        String message = outer.requireContext().getString(R.string.haf_profiles_replace_message, profileName);
        new AlertDialog.Builder(outer.requireContext())
                .setTitle(R.string.haf_profiles_replace_title)
                .setMessage(message)
                .setPositiveButton(R.string.haf_profiles_replace_positive,
                        (dialog, which) -> replaceProfile(activeProfile, newProfile, storage, dialog, which))
                .setNegativeButton(R.string.haf_profiles_replace_negative, (dialog, which) -> saveAsNewProfile(newProfile, dialog, which))
                .show();
    }

    /**
     * The existing profile object keeps its name and only takes over the new request parameters;
     * it is then stored and set active again before the dialog closes and the toast appears.
     */
    private void replaceProfile(Profile currentProfile, Profile newProfile, ProfileRepository profileStorage, DialogInterface dialog, int which) {
        currentProfile.setRequestParams(newProfile.getRequestParams());
        profileStorage.addProfile(currentProfile, true);
        profileStorage.setActiveProfile(currentProfile);
        dialog.dismiss();
        showSavedToast();
    }

    /**
     * The dialog is dismissed before the new-profile screen opens, so it is not left above that
     * screen.
     */
    private void saveAsNewProfile(Profile profile, DialogInterface dialog, int which) {
        dialog.dismiss();
        showNewProfileDialog(profile);
    }

    private void showSavedToast() {
        Toast.makeText(outer.getContext(), R.string.haf_profiles_saved_message, Toast.LENGTH_SHORT).show();
    }

}
