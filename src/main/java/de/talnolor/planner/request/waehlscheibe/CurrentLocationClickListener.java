/*
 * Forwards a click on the dial's current-location center view to the adapter's DialListener as
 * onAddClick, and does nothing while no listener is set.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

class CurrentLocationClickListener implements View.OnClickListener {
    final DialAdapter adapter;

    CurrentLocationClickListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAddClick();
        }
    }
}
