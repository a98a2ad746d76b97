/*
 * Shows the details of one planned connection: start and target texts, a list of its sections, a
 * pull-to-refresh spinner and a button that starts navigation. The view models come from the
 * shared PlannerViewModels, and screen changes go through the PlannerController. onCreateView
 * inflates the layout once and keeps it, then binds the texts, the button's enabled state and
 * observers for the itinerary, the loading flag and error messages. Each observer is a small
 * helper class that holds this fragment as its owner and reads its package-visible fields.
 */
package de.talnolor.planner.details;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class ConnectionDetailsFragment extends LiveDataFragment {

    /**
     * Created on the first itinerary change by ConnectionAdapterObserver; package-visible so the
     * helper classes can set and read it.
     */
    ConnectionDetailsAdapter adapter;
    View rootView;
    SwipeRefreshLayout swipeRefresh;
    final PlannerViewModels planner;
    private View fab;
    final PlannerController navigator;

    /**
     * The back target and menu are set up here, before any view exists. The map entry is added
     * only when the KIDSAPP_MAP_ENABLED setting is true.
     */
    public ConnectionDetailsFragment(TalnolorFragment anchestor,
                                     PlannerViewModels plannings,
                                     PlannerController navigate) {
        planner = plannings;
        navigator = navigate;
        setOnBackTarget(anchestor);
        addDefaultMenuActions();
        if (AppConfig.getInstance().getBoolean("KIDSAPP_MAP_ENABLED", false)) {
            addMenuItem(R.string.haf_action_kids_mobility_map, R.drawable.haf_action_mobility_map, 0,
                    () -> openMap());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept between calls, so the layout lookups and listeners are set up
        // once, while the binding below runs on every call.
        if (rootView == null) {
            setTitleText(getContext().getString(R.string.haf_title_conn_details));
            rootView = inflater.inflate(R.layout.haf_screen_kids_app_details, container, false);
            swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
            fab = rootView.findViewById(R.id.fab_start_navigation);
            // Attaches the refresh and navigation-button listeners.
            setupListeners();
            ViewUtils.setupSwipeRefresh(swipeRefresh);
        }
        // Must run after the views are found, because the observers it registers use rootView and
        // swipeRefresh.
        bindViewModel();
        return rootView;
    }

    private void bindViewModel() {
        bindText((TextView) rootView.findViewById(R.id.text_start),
                planner.getRequestViewModel().getStart());
        bindText((TextView) rootView.findViewById(R.id.text_target),
                planner.getRequestViewModel().getTarget());
        bindEnabledState(fab, planner.getDetailsViewModel().getValid());
        planner.getDetailsViewModel().getConnection().observe(this,
                new ConnectionAdapterObserver(this));
        planner.getDetailsViewModel().getLoading().observe(this,
                new LoadingObserver(this));
        planner.getDetailsViewModel().getErrorMessage().observe(this,
                new ErrorObserver(this));
    }

    private void setupListeners() {
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            ViewUtils.setupSwipeRefresh(swipeRefresh);
        }
        if (fab != null) {
            fab.setOnClickListener(new FabClickListener(this));
        }
    }

    private void openMap() {
        // Does nothing while no itinerary has been loaded.
        Itinerary planning = planner.getDetailsViewModel().getConnection().getValue();
        if (planning != null) {
            navigator.showMap(ConnectionDetailsFragment.this, planning,
                    getTitleText());
        }
    }

}
