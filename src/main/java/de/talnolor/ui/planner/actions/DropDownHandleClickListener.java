package de.talnolor.ui.planner.actions;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

/**
 * Opens the drop-down header when it is closed and closes it when it is open.
 */
class DropDownHandleClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    DropDownHandleClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View header = fragment.rootView == null ? null : fragment.rootView.findViewById(R.id.drop_down_header);
        boolean expanded = header != null && header.getVisibility() == View.VISIBLE;
        fragment.updateDropDownHandle(!expanded, true);
    }
}
