/*
 * Forwards a click on the edit button to HomeFragment, which opens the home screen editor.
 */
package de.talnolor.home.screen;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    EditClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    final HomeFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.openHomeScreenEditor();
    }
}
