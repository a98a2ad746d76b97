/*
 * Starts navigation for the connection shown on the details screen when its floating button is
 * pressed, handing the owning fragment to the controller. Without a loaded itinerary the click
 * does nothing.
 */
package de.talnolor.planner.details;

import android.view.View;


class FabClickListener implements View.OnClickListener {

    final ConnectionDetailsFragment owner;

    FabClickListener(ConnectionDetailsFragment connectionDetailsFragment) {
        owner = connectionDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        if (owner.planner.getDetailsViewModel().getConnection().getValue() != null) {
            owner.navigator.showNavigate(owner, owner.planner.getDetailsViewModel().getConnection().getValue());
        }
    }

}
