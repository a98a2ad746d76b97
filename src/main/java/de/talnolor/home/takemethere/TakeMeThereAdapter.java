package de.talnolor.home.takemethere;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.data.takemethere.TakeMeThereResult;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.planner.actions.OverviewListener;
import de.talnolor.ui.planner.actions.PlannerFactory;
import de.talnolor.ui.planner.actions.CombinedResultFragment;
import de.talnolor.ui.takemethere.screens.MapItemEditFragment;
import de.talnolor.ui.takemethere.screens.TakeMeThereSettingsFragment;
import de.talnolor.ui.takemethere.view.TakeMeThereResultView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.GeoUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager that shows take-me-there items three to a page, loaded from TakeMeThereManager by
 * reloadResults. Each page object is a View array: the page container at index 0, then one slot
 * per item position. resultViews runs parallel to results and holds the live view for each item on
 * an instantiated page. refreshPage reloads those live views, and clicks lead to the settings, a
 * new item, the location picker or the planner.
 */
public class TakeMeThereAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Read once when the class loads; it is the distance in meters the position must move before
     * refreshPage counts it as changed.
     */
    private static int refreshDeviation = AppConfig.getInstance().getInt(
            "HOME_MODUL_TAKEMETHERE_REUSLT_LOCATION_REFRESH_DEVIATION", 0);
    private TalnolorActivityHost app;
    private List<TakeMeThereItem> results = new ArrayList<TakeMeThereItem>();
    /**
     * Kept the same length as results; an entry is null while its page is not instantiated.
     */
    private List<TakeMeThereResultView> resultViews = new ArrayList<TakeMeThereResultView>();
    /**
     * Last location given to refreshPage; while it is null, a click on an item opens the location
     * picker instead of the planner.
     */
    private GeoLocation lastLocation;
    private boolean rtl;

    public TakeMeThereAdapter(TalnolorActivityHost app) {
        this.app = app;
        rtl = AppInfo.isRightToLeft(app.getContext());
    }

    public void reloadResults() {
        // Both lists are rebuilt together, with one null view per item, to keep their indexes
        // aligned.
        results.clear();
        resultViews.clear();
        TakeMeThereManager tmtm = TakeMeThereManager.getInstance();
        for (int i = 0; i < tmtm.getCount(); i++)
        {
            results.add(tmtm.getItem(i));
            resultViews.add(null);
        }

        notifyDataSetChanged();
    }

    public void refreshPage(int index, GeoLocation location, boolean deep) {
        CurrentTime now = new CurrentTime();
        // Truncates to the whole minute: 12:34:56.789 becomes 12:34:00.000 through integer
        // division by 60000.
        now.setTimeMillis(now.getTimeMillis() / 60000 * 60000);
        // Page index maps to items index*3 to index*3+2, e.g. page 1 covers items 3..5; right to
        // left the pages run backwards, as in instantiateItem.
        int start = (rtl ? getCount() - 1 - index : index) * 3;
        int end = start + 2;

        // True when there was no earlier location, or when the new one is at least
        // refreshDeviation meters away; with a deviation of 0 any non-null location counts. A null
        // location is also stored, so the following call counts as changed.
        boolean locationChanged = lastLocation == null
                || (location != null && GeoUtils.distanceMeters(lastLocation.getCoordinate(), location.getCoordinate()) >= refreshDeviation);
        lastLocation = location;
        for (int i = start; i <= end && i < results.size(); i++) {
            TakeMeThereResultView view = resultViews.get(i);
            if (view != null) {
                boolean deepRefresh = false;
                TakeMeThereResult result = view.getResult();
                // A result reloads when it is unavailable, when a deep refresh is asked for, or
                // when the location changed. Otherwise it reloads once its departure minute
                // (realtime if set, else planned) lies before the current minute. Views that are
                // not reloaded only schedule an update.
                if (!result.isAvailable() || deep || locationChanged) {
                    view.getResult().load(app.getContext(), view, location);
                    deepRefresh = true;
                } else if (result.isAvailable()) {
                    SectionStop conn = result.getConnection().getFirstSection();
                    int rtDep = conn.getRealtimeDeparture() > -1 ? conn.getRealtimeDeparture() : conn.getPlannedDeparture();
                    CurrentTime dep = new CurrentTime(result.getConnection().getDate().getDay(), rtDep);
                    if (now.getMinutes() > dep.getMinutes()) {
                        view.getResult().load(app.getContext(), view, location);
                        deepRefresh = true;
                    }
                }
                if (!deepRefresh)
                    view.scheduleUpdate();
            }
        }
    }

    @Override
    public int getCount() {
        // One page more than full groups of three: 0 items give 1 page, 3 items give 2 pages (the
        // second holds only the extra entry), 5 items give 2 pages.
        return results.size() / 3 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the array from instantiateItem, and its container at index 0 is the
        // page's view.
        View[] views = (View[]) object;
        return views[0] == view;
    }

    @Override
    public int getItemPosition(Object object) {
        View[] views = (View[]) object;

        // A page is kept unchanged if some page's three slots in resultViews hold exactly the
        // views stored in the object. Slots past the end of resultViews match only when the stored
        // view is null. After reloadResults every entry is null, so a page holding result views
        // gets POSITION_NONE and is rebuilt.
        for (int p = 0; p < getCount(); p++) {
            int start = p * 3;
            boolean okay = true;
            for (int i = 0; i < 3; i++) {
                int index = start + i;
                if (index >= resultViews.size() || resultViews.get(index) != views[i + 1]
                        || (results.get(index) != null && views[i + 1] == null)
                        || (results.get(index) == null && views[i + 1] != null))
                    if (index < resultViews.size() || views[i + 1] != null)
                        okay = false;
            }
            if (okay)
                return POSITION_UNCHANGED;
        }

        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View[] views = new View[4];
        LinearLayout layout = (LinearLayout) LayoutInflater.from(app.getContext()).inflate(
                R.layout.haf_view_tmt_result_container, container, false);
        // We need to calculate index set manually due to rtl/ltr order differences and convert result in list
        // order to page order
        int start = rtl ?
                        (getCount() - 1 - position) * 3 :
                        position * 3;
        int end = start + 2;
        // Width 0 with weight 1 gives each of the three slots an equal third of the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        for (int i = start; i <= end; i++) {
            if (i < results.size()) {
                // A new result view is made for each real item and recorded in resultViews, so
                // refreshPage can reach it.
                TakeMeThereResultView view = new TakeMeThereResultView(app.getContext());
                view.setData(new TakeMeThereResult(results.get(i)));
                view.setOnClickListener(this);
                resultViews.set(i, view);
                layout.addView(view, lp);
                views[i - start + 1] = view;
            } else if (i == results.size() && i <= TakeMeThereManager.getInstance().getMaxItems()) {
                TakeMeThereResultView view = new TakeMeThereResultView(app.getContext());
                TakeMeThereResult result = new TakeMeThereResult(null);
                // 1: settings entry, 2: add entry
                result.setType(results.size() > 0 ? 1 : 2);
                view.setData(result);
                view.setOnClickListener(this);
                layout.addView(view, lp);
            } else {
                // An empty view fills the remaining slots so the other slots keep their width.
                View view = new View(app.getContext());
                layout.addView(view, lp);
            }
        }
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        views[0] = layout;
        return views;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return instantiateItem((ViewGroup) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View[] views = (View[]) object;
        container.removeView(views[0]);

        int start = rtl ?
                        (getCount() - 1 - position) * 3 :
                        position * 3;
        int end = start + 2;

        // Clears this page's slots so that refreshPage skips views that are no longer shown.
        for (int i = start; i <= end && i < resultViews.size(); i++) {
            resultViews.set(i, null);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        destroyItem((ViewGroup) container, position, object);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TakeMeThereResultView) {
            TakeMeThereResult result = ((TakeMeThereResultView) v).getResult();
            // A result without a connection is one of the extra entries: type 1 opens the
            // settings, and any other type opens the editor on a new empty item.
            if (result.getConnection() == null) {
                TalnolorFragment current = app.getScreenStack().getCurrent(false);
                if (result.getType() == 1) {
                    TakeMeThereSettingsFragment.show(app.getScreenStack());
                } else {
                    app.getScreenStack().push(new MapItemEditFragment(app, current, new TakeMeThereItem()), current, 7);
                }
            } else {
                if (lastLocation == null) {
                    showLocationPicker(result);
                    TrackingManager.trackEvent("postauto-takemethere-pressed");
                }
                else {
                    GeoLocation start = new GeoLocation();
                    start.setType(98);
                    // The origin is a GeoLocation of type 98 with nothing else set. The destination
                    // is the item's, and the departure is now.
                    ConnectionRequest request = new ConnectionRequestBuilder().build();
                    request.setOrigin(start);
                    request.setDestination(result.getConnection().getDestination());
                    request.setTime(new CurrentTime());
                    // The planner starts from the current screen; the overview returned by
                    // openPlanner is not used here, so no search is started from this path.
                    openPlanner(request, app.getScreenStack().getCurrent(true));
                    TrackingManager.trackEvent("postauto-takemethere-pressed");
                }
            }
        }
    }

    /**
     * Open the planner to offer the user a chance to investigate his options.
     */
    final OverviewListener<ConnectionRequest> openPlanner(final ConnectionRequest request, final TalnolorFragment origin) {
        CombinedResultFragment plannerScreen = PlannerFactory.create(app, origin, null, request);
        plannerScreen.setTitleRes(R.string.haf_nav_title_planner);
        // The selected group id is set in preferences before the planner screen is pushed under
        // the name home.
        AppPreferences.getInstance().setSelectedGroupId("cl_1000");
        app.getScreenStack().pushNamed(plannerScreen, null, "home", 7);

        // Callers use the returned overview to start a search, as LocationPickedCallback does.
        return plannerScreen.getOverview();
    }

    private void showLocationPicker(TakeMeThereResult result) {
        TalnolorFragment screen = app.getScreenStack().getTop();
        // The top screen serves as both the context and the parent of the search screen, with the
        // map button turned off.
        LocationSearchFragment search = new LocationSearchBuilder(screen.requireContext(), screen, new LocationPickedCallback(this,
                result, screen)).withMapButton(false).build();
        search.setTitleText(app.getContext().getString(R.string.haf_hint_target));
        app.getScreenStack().push(search, screen, 7);
    }
}
