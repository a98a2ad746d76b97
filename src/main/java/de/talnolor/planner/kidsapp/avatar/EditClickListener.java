/*
 * Opens the image source menu from the edit screen, passing the fragment's child fragment manager
 * so the sheet is shown under that fragment.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final AvatarEditFragment fragment;

    EditClickListener(AvatarEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.callback.showImageMenu(fragment.getChildFragmentManager(), fragment);
    }
}
