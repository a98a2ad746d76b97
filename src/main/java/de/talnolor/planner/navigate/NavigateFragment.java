/*
 * Shows a planned itinerary as swipeable pages with a dot indicator. The pages are built from the
 * itinerary that the navigate view model holds when the view is created. Between onStart and
 * onStop a Timer repeats every 60000 ms, and its task refreshes all pages on the main thread;
 * onStart also refreshes them once straight away. Page actions come back through
 * NavigateViewListener, which reads the package-visible pager, rootView and planner fields. A menu
 * item opens the mobility map for the current itinerary.
 */
package de.talnolor.planner.navigate;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.Itinerary;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.planner.items.NavigateItemBuilder;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.utils.TimeUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.Timer;

public class NavigateFragment extends LiveDataFragment {

    View rootView;
    NavigatePagerAdapter pagerAdapter;
    ViewPager pager;
    private Timer timer;
    private TextView header;
    private PlannerViewModels connectionSource;
    PlannerController planner;

    public NavigateFragment(TalnolorFragment onBackTarget, PlannerViewModels connectionSource, PlannerController planner) {
        this.connectionSource = connectionSource;
        this.planner = planner;

        setOnBackTarget(onBackTarget);

        addDefaultMenuActions();
        // The lambda reads the itinerary when tapped, not when the menu is built, so it always
        // uses the route that is current at that moment.
        addMenuItem(R.string.haf_action_kids_mobility_map, R.drawable.haf_action_mobility_map, 0, () ->
                showMobilityMap(connectionSource, planner));

    }

    private void showMobilityMap(PlannerViewModels connectionSource, PlannerController planner) {
        Itinerary currentRoute = connectionSource.getNavigateViewModel().getConnectionLiveData().getValue();

        // With no current itinerary the tap does nothing.
        if (currentRoute != null) {
            planner.showMap(this, currentRoute, getTitleText());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTitleText(getContext().getResources().getString(R.string.haf_kids_navigate_screen_title));

        rootView = inflater.inflate(R.layout.haf_screen_kids_app_navigate, container, false);
        pager = rootView.findViewById(R.id.navigation_swipe);
        CirclePageIndicator indicatorsView = rootView.findViewById(R.id.navigation_page_indicator);

        header = rootView.findViewById(R.id.kidsapp_navigate_text_tmt_header);

        // The pager cannot be built without an itinerary, so a null value ends view creation with
        // IllegalStateException instead of leaving pagerAdapter null.
        Itinerary currentConnectionValue = connectionSource.getNavigateViewModel().getConnectionLiveData().getValue();

        if (currentConnectionValue != null) {
            pagerAdapter = new NavigatePagerAdapter(new NavigateItemBuilder(getContext(), currentConnectionValue));
        } else {
            throw new IllegalStateException("connection must not be null");
        }

        pager.setAdapter(pagerAdapter);
        indicatorsView.setViewPager(pager);

        // setupListener dereferences pagerAdapter, so it must run after the adapter is created
        // above.
        setupListener();
        bindHeader();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh Timer is made on each start because a cancelled Timer cannot schedule again;
        // onStop cancels it and clears the field.
        timer = new Timer();
        timer.schedule(new PageSwitchTask(this), TimeUtils.now(), 60000);
        // This relies on onCreateView having already set pagerAdapter, which it always does or
        // throws.
        pagerAdapter.updateAllPages();
    }

    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
        timer = null;
    }

    private void bindHeader() {
        this.bindTextStyle(this.header, connectionSource.getNavigateViewModel().getHeaderText());
    }

    private void setupListener() {
        pagerAdapter.setListener(new NavigateViewListener(this));
    }
}
