/*
 * Starts trip planning when a nearby journey row is tapped, passing the journey, the fragment and
 * the tag of the current screen on the stack to a TripPlannerTask.
 */
package de.talnolor.ui.details;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.planner.TripPlannerTask;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.ui.view.NearbyJourneyView;

class NearbyJourneyClickListener implements ItemClickListener {

    final NearbyJourneysFragment fragment;


    NearbyJourneyClickListener(NearbyJourneysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup viewGroup, View view, int i) {
        // Clicks on other view types are ignored, since only NearbyJourneyView carries a journey.
        if (view instanceof NearbyJourneyView) {
            NearbyJourneyView nearbyView = (NearbyJourneyView) view;
            TripPlannerTask task = new TripPlannerTask(fragment.talnolorContext, fragment,
                    fragment.talnolorContext.getScreenStack().getCurrent().getTag(), nearbyView.getJourney());
            task.start();
        }
    }
}
