/*
 * Feeds a list of journeys into a recycler list, building one item view model per row on a single
 * row layout.
 */
package de.talnolor.planner.navigate;

import de.talnolor.data.Journey;
import de.talnolor.planner.navigate.viewmodels.AlternativeJourneyItemViewModel;
import de.talnolor.ui.adapter.base.ViewModelRecyclerAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class AlternativeJourneyAdapter extends ViewModelRecyclerAdapter {

    private final List<Journey> journeys;

    public AlternativeJourneyAdapter(List<Journey> journeys) {
        super(R.layout.haf_view_alternative_journey_item);
        this.journeys = journeys;
    }

    @Override
    protected Object createViewModel(int pos) {
        // The flag is true for each row but the last; for example, with three journeys rows 0 and
        // 1 get true and row 2 gets false.
        return new AlternativeJourneyItemViewModel(journeys.get(pos), pos < getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }
}
