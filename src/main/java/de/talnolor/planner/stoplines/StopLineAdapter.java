package de.talnolor.planner.stoplines;

import de.talnolor.planner.navigate.viewmodels.StopLineViewModel;
import de.talnolor.ui.adapter.base.DataBindingAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Shows the stop lines of a ride in a list, one row each, using the simple stop line layout.
 */
public class StopLineAdapter extends DataBindingAdapter {

    private final List<StopLineViewModel> lines;

    public StopLineAdapter(List<StopLineViewModel> lines) {
        super(R.layout.haf_view_stop_line_simple);
        this.lines = lines;
    }

    @Override
    protected Object getItemViewModel(int position) {
        return lines.get(position);
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
