/*
 * Handles the create button: it reads the typed name and asks the view model to create a profile
 * with it.
 */
package de.talnolor.ui.details;

import android.view.View;

final class CreateProfileClickListener implements View.OnClickListener {

    final NewRequestProfileFragment fragment;


    CreateProfileClickListener(NewRequestProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the name field was not found in the layout, null is passed on as the name.
        String name = fragment.nameEdit != null ? fragment.nameEdit.getText() : null;
        fragment.viewModel.createProfile(name);
    }
}
