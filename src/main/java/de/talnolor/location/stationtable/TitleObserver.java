/*
 * Passes each observed sub-header string to the fragment's setTitleText, null included, so the
 * fragment's title follows the view model.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class TitleObserver implements Observer<String> {
    final StationTableFragment fragment;

    TitleObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable String title) {
        fragment.setTitleText(title);
    }
}
