/*
 * Pages the favorite connections three at a time for the planned-connections module. The favorites
 * list is read once, when the adapter is created. Each page becomes a PlannedConnectionItemsView,
 * or a centered placeholder text when there are no favorites. In right-to-left layouts the page
 * order is mirrored, so pager position 0 holds the last group.
 */
package de.talnolor.home.view;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.Itinerary;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.FlaggedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class PlannedConnectionsPagerAdapter extends PagerAdapter {
    final HomeModulePlannedConnectionsView moduleView;
    private final List<HistoryItem<Itinerary>> favorites = FavoriteManager.getInstance().getFavorites();
    private boolean reversed;

    public PlannedConnectionsPagerAdapter(HomeModulePlannedConnectionsView homeModulePlannedConnectionsView) {
        moduleView = homeModulePlannedConnectionsView;
        reversed = AppInfo.isRightToLeft(homeModulePlannedConnectionsView.getContext());
    }

    @Override
    public int getCount() {
        // The page count is ceil(size / 3) with a minimum of 1, so the empty placeholder still
        // gets a page: 7 favorites give ceil(2.33) = 3 pages, and 0 favorites give 1.
        return Math.max((int) Math.ceil(favorites.size() / 3.0F), 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (favorites.size() == 0) {
            TextView textView = new TextView(moduleView.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 8, 0, 8);
            textView.setText(R.string.haf_history_no_favorites);
            view = textView;
        } else {
            if (reversed) {
                // Mirrors the index in right-to-left layouts: with 3 pages, position 0 shows group
                // 2.
                position = getCount() - position - 1;
            }
            int start = position * 3;
            // The last page may hold fewer than three entries: with 7 favorites, page 2 starts at
            // index 6 and holds min(3, 1) = 1 entry.
            FlaggedEntry[] items = new FlaggedEntry[Math.min(3, favorites.size() - start)];
            for (int i = 0; i < items.length; i++) {
                items[i] = (FlaggedEntry) favorites.get(start + i);
            }
            view = new PlannedConnectionItemsView(moduleView, moduleView.getContext(), items);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
