package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;

/**
 * This does nothing itself, so any dismissal comes from the dialog.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    NoOpClickListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // do nothing
    }
}
