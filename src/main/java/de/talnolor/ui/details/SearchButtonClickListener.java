/*
 * Click handler for the location search screen's button, which starts voice search.
 */
package de.talnolor.ui.details;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final LocationSearchFragment screen;

    SearchButtonClickListener(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.startVoiceSearch();
    }
}
