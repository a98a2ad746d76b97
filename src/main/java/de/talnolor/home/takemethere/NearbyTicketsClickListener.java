package de.talnolor.home.takemethere;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.tracking.TrackingManager;

class NearbyTicketsClickListener implements View.OnClickListener {
    private GeoLocation origin;

    NearbyTicketsClickListener(de.talnolor.home.takemethere.PostAutoTicketsPagerAdapter outer, GeoLocation origin) {
        this.outer = outer;
        this.origin = origin;
    }

    final de.talnolor.home.takemethere.PostAutoTicketsPagerAdapter outer;

    @Override
    public void onClick(View v) {
        // Each press is tracked and starts a new TicketLoadTask for the origin captured when
        // the listener was built.
        TrackingManager.trackEvent("postauto-nearby-tickets-pressed");
        new TicketLoadTask(outer, origin).execute();
    }
}
