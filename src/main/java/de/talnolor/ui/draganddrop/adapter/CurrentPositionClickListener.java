/*
 * Click handler for the current-position row: on click it passes the adapter's location, read at
 * that moment, to the adapter's listener, and does nothing while no listener is set.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.view.View;

class CurrentPositionClickListener implements View.OnClickListener {

    final DragAndDropAdapter adapter;

    CurrentPositionClickListener(DragAndDropAdapter dragAndDropAdapter) {
        adapter = dragAndDropAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onLocationSelected(adapter.location);
        }
    }
}
