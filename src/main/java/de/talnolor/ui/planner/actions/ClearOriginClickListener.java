/*
 * Clears the origin by passing a null location with request code 100, the code that
 * OriginClickListener uses for origin searches.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

class ClearOriginClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    ClearOriginClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.requestController.setLocation(null, 100);
    }
}
