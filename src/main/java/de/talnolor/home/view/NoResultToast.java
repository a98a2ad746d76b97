/*
 * Shows a long no-result toast through the search handler's host context; SearchResultHandler
 * posts it to the main thread when a search finds nothing.
 */
package de.talnolor.home.view;

import android.widget.Toast;

import es.treenovum.desktop_app.ui.R;

class NoResultToast implements Runnable {
    final SearchResultHandler task;

    NoResultToast(SearchResultHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.moduleView.host.getContext(), R.string.haf_no_result, Toast.LENGTH_LONG).show();
    }
}
