/*
 * Runs on the main thread to show a journey search error as a toast, only while the fragment is
 * visible.
 */
package de.talnolor.ui.details;

import de.talnolor.utils.ViewUtils;

class ErrorToastRunnable implements Runnable {

    final JourneyRequestCallback callback;
    final CharSequence message;

    ErrorToastRunnable(JourneyRequestCallback callback, CharSequence message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback.fragment.isVisible()) {
            ViewUtils.showToast(callback.fragment.getContext(), message.toString(), false);
        }
        // Loading is cleared even when the toast is skipped, so a hidden fragment does not keep
        // its progress bar.
        callback.fragment.setLoading(false);
    }
}
