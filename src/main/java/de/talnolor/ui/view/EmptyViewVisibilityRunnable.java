package de.talnolor.ui.view;

import android.view.View;

/**
 * Shows either the progress bar or the message of an {@link EmptyAdapterView}.
 */
class EmptyViewVisibilityRunnable implements Runnable {

    final EmptyAdapterView view;
    final boolean progressMode;

    EmptyViewVisibilityRunnable(EmptyAdapterView view, boolean progressMode) {
        this.view = view;
        this.progressMode = progressMode;
    }

    @Override
    public void run() {
        view.progressBar.setVisibility(progressMode ? View.VISIBLE : View.GONE);
        view.messageView.setVisibility(progressMode ? View.GONE : View.VISIBLE);
    }
}
