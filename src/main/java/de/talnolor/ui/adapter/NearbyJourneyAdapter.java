/*
 * Shows train journeys as one NearbyJourneyView per journey. setJourneys stores the list, builds
 * every view at once in journey order and notifies the list. getCount and getView only read those
 * prebuilt views.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.TrainJourney;
import de.talnolor.ui.view.NearbyJourneyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows a list of journeys as {@link NearbyJourneyView}s.
 *
 */
public class NearbyJourneyAdapter extends CustomListAdapter {

		List<TrainJourney> journeys;
		/**
		 * Reused across rebuilds and cleared each time, so it never keeps views of earlier
		 * journeys.
		 */
		List<View> views = new ArrayList<>();
		TalnolorActivityHost host;
		
	
		public NearbyJourneyAdapter(TalnolorActivityHost host) {
			this.host = host;
		}

	
		@Override
		public int getCount() {
			return views.size();
		}
	
		@Override
		public View getFooterView(ViewGroup parent) {
			return null;
		}
	
		@Override
		public View getView(int pos, ViewGroup parent) {
			return views.get(pos);
		}
		
		
		public void setJourneys(List<TrainJourney> journeys) {
			this.journeys = journeys;
			rebuildViews();
		}

		private void rebuildViews() {

			views.clear();
			// Expects a non-null journey list; an empty list leaves the adapter empty.
			for (int i = 0; i < journeys.size(); ++i) {
				NearbyJourneyView track = new NearbyJourneyView(host.getContext());
				track.setJourney(host, journeys.get(i));
				views.add(track);
			}
			
			notifyDataChanged();
			
		}

}
