/*
 * On click, asks the content's map screen to open its screen, and does nothing once the referenced
 * screen is no longer available.
 */
package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.maps.screen.BasicMapScreen;

class ScreenOpenClickListener implements View.OnClickListener {

    final DefaultMapContent content;

    ScreenOpenClickListener(DefaultMapContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        BasicMapScreen mapScreen = content.screenRef.get();
        if (mapScreen != null) {
            mapScreen.openScreen();
        }
    }
}
