/*
 * Forwards a click on a permission row to the adapter's current listener together with that row's
 * model, or does nothing when no listener is set.
 */
package de.talnolor.ui.view;

import android.view.View;

class PermissionButtonClickListener implements View.OnClickListener {

    final PermissionButtonAdapter adapter;
    final ShowPermissionButtonModel model;

    PermissionButtonClickListener(PermissionButtonAdapter adapter,
                                  ShowPermissionButtonModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so a setListener call made after binding
        // still takes effect.
        if (adapter.listener != null) {
            adapter.listener.onPermissionButtonClick(model);
        }
    }
}
