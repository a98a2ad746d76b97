package de.talnolor.planner.kidsapp.avatar;

import android.view.View;

/**
 * Saves the chosen avatar and returns to the calling screen.
 */
class SaveClickListener implements View.OnClickListener {
    final AvatarEditFragment fragment;

    SaveClickListener(AvatarEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.callback.saveAndExit(fragment.screen);
    }
}
