/*
 * Splits a list of locations into ViewPager pages of PAGE_SIZE rows, each page a vertical panel of
 * LocationViews backed by NearbyPoiViewModels. Each page object is a View array: slot 0 holds the
 * panel, and slots 1 to PAGE_SIZE hold the row views, null where the page runs out of locations.
 * The views and viewModels lists run parallel to locations and hold the live view and model for an
 * index while its page exists, null otherwise. This lets setPoiFilter reach live models and lets
 * getItemPosition compare pages with the current data.
 */
package de.talnolor.home.takemethere;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The NearbyPoisPagerAdapter shows a list of nearby locations, split into pages of PAGE_SIZE entries.
 */
public class NearbyPoisPagerAdapter extends PagerAdapter {

    /**
     * Rows per page, read once from the app configuration with 3 as the default.
     */
    private static final int PAGE_SIZE = AppConfig.getInstance().getInt("HOME_MODULE_POIS_NEARBY_PAGE_SIZE", 3);

    private List<GeoLocation> locations = new ArrayList<>();
    // a pool of reusable views
    private List<LocationView> views = new ArrayList<>();
    // a pool of reusable viewmodels
    private List<LocationViewModel> viewModels = new ArrayList<>();
    private View.OnClickListener clickListener;
    private GeoPoint poiFilter;

    private Context context;

    public NearbyPoisPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Pads views and viewModels with one null slot per location so instantiateItem can set any
     * index; the cleared pools make existing pages differ in getItemPosition and be rebuilt. A
     * null list gives zero pages.
     */
    public void setLocations(List<GeoLocation> locations, View.OnClickListener clickListener) {
        this.locations.clear();
        this.views.clear();
        this.viewModels.clear();
        if (locations != null) {
            for (int i = 0; i < locations.size(); ++i) {
                this.locations.add(locations.get(i));
                this.views.add(null);
                this.viewModels.add(null);
            }
        }
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    /**
     * Stored for pages built later and pushed to every live view model now.
     */
    public void setPoiFilter(GeoPoint poiFilter) {
        this.poiFilter = poiFilter;
        for (LocationViewModel viewModel : this.viewModels) {
            if (viewModel != null) {
                viewModel.setPoiFilter(poiFilter);
            }
        }
    }

    /**
     * Page count rounds up: 7 locations with PAGE_SIZE 3 give (7+2)/3 = 3 pages, the last holding
     * one row.
     */
    @Override
    public int getCount() {
        // get number of pages
        return (locations.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((View[]) object)[0] == view;
    }

    /**
     * A page is kept only if some current page holds exactly the same row views in the same slots,
     * with null slots matching indexes past the end; otherwise the pager drops and recreates it.
     */
    @Override
    public int getItemPosition(Object object) {
        View[] views = (View[]) object;
        for (int pageIndex = 0; pageIndex < getCount(); ++pageIndex) {
            int pageOffset = pageIndex * PAGE_SIZE;
            boolean diffFound = false;
            for (int i = 0; i < PAGE_SIZE; ++i) {
                int entryIndex = pageOffset + i;
                if ((entryIndex < this.views.size() && this.views.get(entryIndex) == views[i + 1]
                        && (locations.get(entryIndex) == null || views[i + 1] != null)
                        && (locations.get(entryIndex) != null || views[i + 1] == null))
                        || (entryIndex >= this.views.size() && views[i + 1] == null)) {
                    // it is ok, continue
                } else {
                    diffFound = true;
                    break;
                }
            }
            if (!diffFound) {
                return POSITION_UNCHANGED;
            }
        }

        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View[] pageViews = new View[PAGE_SIZE + 1];
        int offset = position * PAGE_SIZE;
        int last = offset + PAGE_SIZE - 1;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Indexes past the end of locations leave their slot null, so a short last page still
        // returns a full-length array.
        for (int i = offset; i <= last; ++i) {
            if (i < locations.size()) {
                LocationView view = new LocationView(context);
                LocationViewModel viewModel = new NearbyPoiViewModel(context, locations.get(i));
                // The divider shows on every slot except the page's final one (i == last), whether
                // or not a location fills that slot.
                viewModel.setPoiFilter(poiFilter);
                ((NearbyPoiViewModel) viewModel).setShowDivider(i < last);
                view.setViewModel(viewModel);

                view.setOnClickListener(clickListener);
                view.setTag(locations.get(i));
                // Records the live view and model for setPoiFilter and getItemPosition;
                // destroyItem clears these slots again.
                views.set(i, view);
                viewModels.set(i, viewModel);

                panel.addView(view, lparams);
                pageViews[i - offset + 1] = view;
            }
        }

        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pageViews[0] = panel;

        return pageViews;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return instantiateItem((ViewGroup) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the panel and clears the page's slots, bounded by views.size() for a short last
        // page.
        container.removeView(((View[]) object)[0]);
        int offset = position * PAGE_SIZE;
        int last = offset + PAGE_SIZE - 1;
        for (int i = offset; i <= last && i < views.size(); ++i) {
            views.set(i, null);
            viewModels.set(i, null);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        destroyItem((ViewGroup) container, position, object);
    }

}
