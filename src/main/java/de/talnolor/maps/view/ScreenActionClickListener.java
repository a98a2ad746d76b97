/*
 * On click, runs the action of the content's map screen; the click is ignored if the screen
 * reference is unset or the screen is gone.
 */
package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.maps.screen.BasicMapScreen;

class ScreenActionClickListener implements View.OnClickListener {

    final DefaultMapContent content;

    ScreenActionClickListener(DefaultMapContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        BasicMapScreen mapScreen = content.screenRef != null ? content.screenRef.get() : null;
        if (mapScreen != null) {
            mapScreen.performAction();
        }
    }
}
