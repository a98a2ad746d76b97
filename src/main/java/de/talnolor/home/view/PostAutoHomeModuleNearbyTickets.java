/*
 * Shows tickets near the current position in a pager, or a header explaining why none are shown.
 * setApp must be called before anything else works, because it inflates the pager, creates the
 * adapter with this view and measures the content height. Each location callback stores or clears
 * the position and then runs updateAdapter. updateAdapter either hands the position to the adapter
 * or, with no position, falls back to updateHeaderText, which picks the message and hides the
 * pager.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.PermissionChecker;
import de.talnolor.data.GeoLocation;
import de.talnolor.home.takemethere.PostAutoTicketsPagerAdapter;
import de.talnolor.positioning.LocationResult;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.ui.view.PostAutoTicketsNearbyView;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * A home-module view showing nearby tickets for the current location in a pager.
 */
public class PostAutoHomeModuleNearbyTickets extends HomeModulePagerView implements ViewPager.OnPageChangeListener, ConnectionLoadListener, ModuleUpdateListener {

    private LocationResult location;
    private PostAutoTicketsPagerAdapter nearbyAdapter;
    private TalnolorActivityHost app;
    /**
     * Read in updateHeaderText to tell a missing location permission apart from an empty result.
     */
    private PermissionChecker permissionChecker;
    private CirclePageIndicator pageIndicator;
    private TextView header;

    public PostAutoHomeModuleNearbyTickets(Context context) {
        super(context);
        permissionChecker = new PermissionChecker(context);
    }

    public void setApp(TalnolorActivityHost app) {
        this.app = app;
        initView();
    }

    private void initView() {
        // The indicator id given here is looked up again below so its visibility can be toggled.
        initPager(R.layout.haf_view_postauto_home_module_nearby_tickets,
                R.id.home_module_tickets_nearby_pager, R.id.home_module_tickets_nearby_result_indicator);
        header = (TextView) findViewById(R.id.home_module_tickets_nearby_header);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.home_module_tickets_nearby_result_indicator);

        nearbyAdapter = new PostAutoTicketsPagerAdapter(app, this);
        setPagerAdapter(nearbyAdapter);
        setPagerVisible(true);
        viewPager.addOnPageChangeListener(this);

        /*
         * Set the content height to the measured height of a single page view.
		 */
        ViewGroup.LayoutParams params = findViewById(R.id.home_module_nearby_tickets_content).getLayoutParams();
        PostAutoTicketsNearbyView view = new PostAutoTicketsNearbyView(app.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED specs let a throwaway page view report its natural height, which becomes the
        // fixed height of the content area.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        params.height = view.getMeasuredHeight();
        findViewById(R.id.home_module_nearby_tickets_content).setLayoutParams(params);
    }

    @Override
    public void onModuleUpdated() {
        updateAdapter();
    }

    @Override
    public void onConnectionsLoaded(LocationResult newLocation, LocationSearchState state, boolean onlyAccurate) {
        // Any other state clears the stored location, so the next update shows a header message
        // instead of refreshing the adapter.
        if (state == LocationSearchState.FOUND) {
            location = newLocation;
        } else {
            location = null;
        }
        updateAdapter();
    }

    private void updateAdapter() {
        // Does nothing before setApp, while the adapter and pager are still null.
        if (nearbyAdapter != null && viewPager != null) {
            if (location != null) {
                /*
                 * Pass the current location to the adapter and refresh it.
                 */
                GeoLocation position = new GeoLocation("", location.getLatitude(), location.getLongitude());
                nearbyAdapter.setLocation(position);
                nearbyAdapter.notifyDataSetChanged();
            } else {
                updateHeaderText();
            }
        }
    }

    @Override
    public void onPageSelected(int pos) {

    }

    @Override
    public void onPageScrolled(int pos, float deviation, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int pos) {

    }

    public void updateHeaderText() {
        // Tickets are shown only with a location and at least one adapter entry; the adapter is
        // dereferenced only when location is set.
        if (location != null && nearbyAdapter.getCount() > 0) {
            if (header != null) {
                header.setText(R.string.haf_postauto_nearby_tickets_from);
            }
            setPagerVisible(true);
            ViewUtils.setVisible(pageIndicator, true);
        } else if (!isGpsEnabled() || !permissionChecker.isGranted()) {
            // The permission was denied or the gps is turned off.
            if (header != null) {
                header.setText(R.string.haf_postauto_locating_disabled);
            }
            setPagerVisible(false);
            ViewUtils.setVisible(pageIndicator, false);
        } else {
            if (header != null) {
                header.setText(R.string.haf_postauto_no_nearby_tickets);
            }
            // For example, a null location with GPS on and permission granted falls through to
            // here, showing the no-tickets message with the pager and indicator hidden.
            setPagerVisible(false);
            ViewUtils.setVisible(pageIndicator, false);
        }
    }

    private boolean isGpsEnabled() {
        // Only the GPS provider is checked, so a device locating by network alone still gets the
        // disabled message when no tickets are shown.
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
