package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Ignores every click; the stored fragment reference is never read.
 */
class NoOpClickListener implements View.OnClickListener {
    final ConnectionDetailsFragment outer;

    NoOpClickListener(ConnectionDetailsFragment this$0) {
        outer = this$0;
    }

    @Override
    public void onClick(View view) {
    }
}
