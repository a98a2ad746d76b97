/*
 * Swaps the favourite connection fragment from its loading state to the outcome: on success the
 * content is shown and the no-content layout and error text are hidden, on failure the reverse.
 * Each of the four views is null-checked and skipped when absent.
 */
package de.talnolor.home.screen;

import android.view.View;

/**
 * Shows the outcome of a favourite's search: on success the connection, else the message.
 */
class ShowResultRunnable implements Runnable {
    final FavoriteConnectionFragment fragment;
    final boolean success;
    final String message;

    ShowResultRunnable(FavoriteConnectionFragment fragment, boolean success, String message) {
        this.fragment = fragment;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        if (fragment.contentView != null) {
            fragment.contentView.setVisibility(success ? View.VISIBLE : View.GONE);
        }
        if (fragment.noContentLayout != null) {
            fragment.noContentLayout.setVisibility(success ? View.GONE : View.VISIBLE);
        }
        if (fragment.errorText != null) {
            // The message is set even on success, where the text view is then hidden.
            fragment.errorText.setText(message);
            fragment.errorText.setVisibility(success ? View.GONE : View.VISIBLE);
        }
    }
}
