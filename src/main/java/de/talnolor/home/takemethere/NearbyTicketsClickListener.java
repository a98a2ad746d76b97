package de.talnolor.home.takemethere;

import android.view.View;

import de.talnolor.data.Location2;
import de.talnolor.tracking.TrackingManager;

class NearbyTicketsClickListener implements View.OnClickListener {
    private Location2 origin;

    NearbyTicketsClickListener(de.talnolor.home.takemethere.NearbyTicketsAdapter outer, Location2 origin) {
        this.outer = outer;
        this.origin = origin;
    }

    final de.talnolor.home.takemethere.NearbyTicketsAdapter outer;

    @Override
    public void onClick(View v) {
        // Each press is tracked and starts a new NearbyTicketsTask for the origin captured when
        // the listener was built.
        TrackingManager.trackEvent("postauto-nearby-tickets-pressed");
        new NearbyTicketsTask(outer, origin).execute();
    }
}
