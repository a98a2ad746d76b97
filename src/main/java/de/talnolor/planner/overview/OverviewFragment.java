/*
 * Builds the connection list screen in code: a list, an empty-state text and a progress bar
 * stacked in a frame. While the view exists it observes the overview view model. A new connection
 * set rebuilds both the rows and the matching connections list, the loading flag shows or hides
 * the spinner, and each error message appears as a long toast. Tapping a row hands the connection
 * at that position to the planner controller to show its details.
 */
package de.talnolor.planner.overview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections found by the kids planner, one row each (departure, arrival, duration); a row
 * opens the connection's details.
 */
public class OverviewFragment extends LiveDataFragment {

    private final PlannerViewModels viewModels;
    private final PlannerController planner;
    /**
     * Kept in the same order as the adapter's rows, so one list position indexes both;
     * showConnections refills the two together.
     */
    private final List<Itinerary> connections = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar progress;
    private TextView emptyText;

    public OverviewFragment(TalnolorFragment target, PlannerViewModels viewModels, PlannerController planner) {
        super();
        this.viewModels = viewModels;
        this.planner = planner;
        setOnBackTarget(target);
        addDefaultMenuActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getContext().getString(R.string.haf_title_conn_overview));
        FrameLayout root = new FrameLayout(getContext());
        ListView list = new ListView(getContext());
        // The adapter gets its own ArrayList because ArrayAdapter.clear and addAll need a backing
        // list that can change.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Positions past the stored connections are ignored instead of raising an
            // IndexOutOfBoundsException.
            if (position < connections.size()) {
                planner.showConnectionDetails(this, connections.get(position));
            }
        });
        root.addView(list);
        emptyText = new TextView(getContext());
        emptyText.setText(R.string.haf_no_connection);
        emptyText.setGravity(Gravity.CENTER);
        // Starts hidden; only showConnections makes it visible.
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress = new ProgressBar(getContext());
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        OverviewViewModel model = viewModels.getOverviewViewModel();
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed and
        // are registered again for each new view.
        model.getConnections().observe(getViewLifecycleOwner(), this::showConnections);
        // A null loading value counts as not loading.
        model.getLoading().observe(getViewLifecycleOwner(), loading -> ViewUtils.setVisible(progress, loading != null && loading));
        model.getErrorMessage().observe(getViewLifecycleOwner(), message -> {
            // The view model posts null for results that are not errors; those are skipped here,
            // so only real messages become toasts.
            if (message != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
        return root;
    }

    private void showConnections(@Nullable ConnectionSet set) {
        // Both lists are rebuilt from scratch for every set; a null set leaves them empty.
        connections.clear();
        List<String> rows = new ArrayList<>();
        if (set != null) {
            for (int i = 0; i < set.size(); i++) {
                Itinerary connection = set.getConnectionAt(i);
                connections.add(connection);
                // Each row reads departure, an en dash, arrival, three spaces, then the duration,
                // all formatted by TextFormatter.
                rows.add(TextFormatter.formatOffsetTime(getContext(), connection.getFirstSection().getDepartureTime(), true)
                        + " \u2013 " + TextFormatter.formatOffsetTime(getContext(), connection.getLastSection().getArrivalTime(), true)
                        + "   " + TextFormatter.formatDurationStyled(getContext(), connection.getDuration(), true));
            }
        }
        adapter.clear();
        adapter.addAll(rows);
        // The empty text shows only when there are no rows and no search is running, with a null
        // loading value counting as finished. It is updated only here, when connections change;
        // the loading observer only shows or hides the spinner.
        Boolean loading = viewModels.getOverviewViewModel().getLoading().getValue();
        ViewUtils.setVisible(emptyText, rows.isEmpty() && (loading == null || !loading));
    }
}
