/*
 * Feeds a ListView with journey rows, or with one placeholder row while the list is null or empty.
 * The placeholder is a single EmptyAdapterView created in the constructor; setLoading and
 * setMessage change that same instance, and getView returns it for position 0. setJourneys stores
 * the caller's list reference without notifying, so callers must follow it with
 * notifyDataSetChanged, as SearchResultScreen.showResults does.
 */
package de.talnolor.trainsearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.TrainJourney;
import de.talnolor.ui.view.EmptyAdapterView;

import java.util.ArrayList;
import java.util.List;

public class JourneyListAdapter extends BaseAdapter {

    private TalnolorActivityHost host;
    private List<TrainJourney> journeys;
    private EmptyAdapterView emptyView;

    public JourneyListAdapter(TalnolorActivityHost host) {
        this.host = host;
        journeys = new ArrayList<>(0);
        emptyView = new EmptyAdapterView(host.getContext());
        emptyView.setProgressMode(false);
        emptyView.setText("Hallo");
    }

    public void setJourneys(List<TrainJourney> journeys) {
        this.journeys = journeys;
    }

    public void setLoading(boolean loading) {
        emptyView.setProgressMode(loading);
    }

    public void setMessage(String message) {
        emptyView.setText(message);
    }

    @Override
    public int getCount() {
        // An empty list still counts one row, so the placeholder is shown: 0 journeys give 1 and 3
        // journeys give 3.
        return journeys == null || journeys.isEmpty() ? 1 : journeys.size();
    }

    @Override
    public Object getItem(int position) {
        // The placeholder row yields null, which ResultClickListener's instanceof check ignores.
        return journeys == null || journeys.isEmpty() ? null : journeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0 && (journeys == null || journeys.isEmpty())) {
            return emptyView;
        }

        // A recycled view is reused only if it is a journey row. The recycled placeholder fails
        // this check, so a new row is inflated instead.
        JourneyInfoView container = convertView instanceof JourneyInfoView
                ? (JourneyInfoView) convertView : JourneyInfoView.inflate(host.getContext(), parent);

        container.setAndShowData(journeys.get(position));

        return container;
    }
}
