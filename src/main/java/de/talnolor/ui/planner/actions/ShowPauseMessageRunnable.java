/*
 * Main-thread step at sync start: it sets the progress dialog text to the pause or resume message
 * according to pauseMode, then shows the dialog.
 */
package de.talnolor.ui.planner.actions;

import es.treenovum.desktop_app.ui.R;

class ShowPauseMessageRunnable implements Runnable {
    final ProgressListener listener;

    ShowPauseMessageRunnable(ProgressListener progressListener) {
        listener = progressListener;
    }

    @Override
    public void run() {
        listener.dialog.setMessage(
                listener.outer.getContext().getString(listener.pauseMode ? R.string.haf_push_ov_pausetoday : R.string.haf_push_ov_resumetoday));
        listener.dialog.show();
    }
}
