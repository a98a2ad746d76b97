/*
 * Opens the line filter screen for the options fragment's current request.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.details.LineFilterScreen;

class OpenOptionsClickListener implements View.OnClickListener {
    final ConnectionOptionsFragment outer;

    OpenOptionsClickListener(ConnectionOptionsFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        ConnectionRequest request = outer.getOptionsAdapter().getItem();

        // The same options adapter the fragment edits is passed in, so the line filter screen
        // works on that adapter rather than a separate copy.
        LineFilterScreen fragment = new LineFilterScreen<>(outer.talnolorContext, outer, request, outer.getOptionsAdapter());
        outer.getViewNavigator().open(fragment, outer, 7);
    }
}
