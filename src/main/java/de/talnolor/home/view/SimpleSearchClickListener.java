/*
 * Opens the app's search from the simple search module's context when tapped, whichever view was
 * clicked.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.utils.AppInfo;

class SimpleSearchClickListener implements View.OnClickListener {
    final HomeModuleSimpleSearchView moduleView;

    SimpleSearchClickListener(HomeModuleSimpleSearchView view) {
        moduleView = view;
    }

    @Override
    public void onClick(View view) {
        AppInfo.startSearch(moduleView.getContext());
    }
}
