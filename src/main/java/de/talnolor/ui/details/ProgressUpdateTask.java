/*
 * Posted by setProgressVisible, it applies the loading flag as it is at run time to the progress
 * view and the adapter.
 */
package de.talnolor.ui.details;

import de.talnolor.utils.ViewUtils;

class ProgressUpdateTask implements Runnable {

    final LocationSearchFragment fragment;

    ProgressUpdateTask(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Error display is the opposite of loading, so errors are hidden while a search runs.
        fragment.adapter.setShowError(!fragment.loadingShown);
        ViewUtils.setVisible(fragment.loadingView, fragment.loadingShown);
    }
}
