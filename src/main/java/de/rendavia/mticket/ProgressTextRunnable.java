/*
 * Updates the progress label, posted from updateProgressBar.
 */
package de.rendavia.mticket;

import android.view.View;

final class ProgressTextRunnable implements Runnable {

    final RenteroFragment fragment;
    final String text;

    ProgressTextRunnable(RenteroFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        // An empty string hides the label, as with updateProgressBar(false, "") from
        // BuyTicketTask; any other text is set first and then shown.
        if (text.length() == 0) {
            fragment.mProgressbarText.setVisibility(View.GONE);
        } else {
            fragment.mProgressbarText.setText(text);
            fragment.mProgressbarText.setVisibility(View.VISIBLE);
        }
    }
}
