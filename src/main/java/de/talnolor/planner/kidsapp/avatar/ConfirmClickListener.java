/*
 * Closes the selection screen by navigating back to its stored screen. The choice was already
 * written to the view model when the avatar was tapped.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AvatarSelectionFragment fragment;

    ConfirmClickListener(AvatarSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.talnolorContext.getScreenStack().navigate(fragment.screen, null, 9);
    }
}
