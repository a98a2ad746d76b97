/*
 * Pages are created on demand by instantiateItem, which builds a ConnectionView for the set's
 * connection at that position and adds it to the container; destroyItem removes it again. The page
 * object is the view itself, which is why isViewFromObject compares the two by identity.
 */
package de.talnolor.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionSet;
import de.talnolor.ui.view.ConnectionView;

/**
 * The head pager of the connection details: one page per connection of the set, each showing the
 * connection in short.
 */
public class ConnectionPagerAdapter extends PagerAdapter {

    private final TalnolorActivityHost host;
    @Nullable
    private ConnectionSet connectionSet;

    public ConnectionPagerAdapter(TalnolorActivityHost host) {
        this.host = host;
    }

    /**
     * Does not notify the pager itself; the caller must call notifyDataSetChanged for the pages to
     * follow the new set.
     */
    public void setConnectionSet(@Nullable ConnectionSet connectionSet) {
        this.connectionSet = connectionSet;
    }

    @Override
    public int getCount() {
        return connectionSet != null ? connectionSet.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ConnectionView view = new ConnectionView(host.getContext());
        // connectionSet must be non-null here; without a set getCount returns 0, so the pager asks
        // for no page.
        view.setConnection(connectionSet.getRequest(), connectionSet.getConnectionAt(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // the set may have changed: every page is built again
        return POSITION_NONE;
    }
}
