package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

/**
 * A tap on the centre of the dial editor opens the avatar editor.
 */
class EditCenterClickListener implements View.OnClickListener {
    final DialEditAdapter adapter;

    EditCenterClickListener(DialEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAddClick();
        }
    }
}
