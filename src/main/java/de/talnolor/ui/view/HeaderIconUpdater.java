/*
 * Runnable that, when the header has a status icon, shows the status icon view and sets its
 * drawable and content description from the header, and otherwise hides the view.
 */
package de.talnolor.ui.view;

import android.view.View;

class HeaderIconUpdater implements Runnable {
    final ConnectionHeaderView header;

    HeaderIconUpdater(ConnectionHeaderView parent) {
        header = parent;
    }

    @Override
    public void run() {
        if (header.hasStatusIcon()) {
            header.statusIconView.setVisibility(View.VISIBLE);
            header.statusIconView.setImageDrawable(header.getStatusIcon());
            header.statusIconView.setContentDescription(header.getStatusIconDescription());
        } else {
            header.statusIconView.setVisibility(View.GONE);
        }
    }
}
