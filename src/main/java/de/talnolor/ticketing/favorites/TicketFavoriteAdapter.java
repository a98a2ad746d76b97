/*
 * Feeds the favorite list view. It takes the store's list of favorites once, when it is built. For
 * each row it shows the title in text1 and the subtitle in text2. To show store changes, callers
 * install a new adapter rather than notifying this one.
 */
package de.talnolor.ticketing.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

import java.util.Vector;

/**
 * @Description Adapter for favorite list
 */
class TicketFavoriteAdapter extends BaseAdapter {
    private Vector<TicketFavorite> favorites;

    final TicketFavoriteListForm owner;

    TicketFavoriteAdapter(TicketFavoriteListForm _owner) {
        super();
        owner = _owner;
        // This is a snapshot of the list at this moment; the list form and the delete listener
        // replace the whole adapter after changing the store.
        favorites = FavoriteStore.create(owner.talnolorContext).getFavorites();
    }

    @Override
    public int getCount() {
        // Returns 0 when the store gives no list, so the list view then shows its empty view.
        return (favorites != null) ? favorites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return favorites.elementAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when favorites are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, and convertView is not reused; text views the
        // layout lacks are simply skipped.
        TicketFavorite tf = favorites.get(position);

        // inflate a simple ListView layout
        convertView = LayoutInflater.from(owner.getContext()).inflate(
                R.layout.haf_fasttrack_ticket_favorite_adapter_view, parent, false);

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        if (tv != null) {
            tv.setText(tf.getTitle());
        }
        tv = (TextView) convertView.findViewById(android.R.id.text2);
        if (tv != null) {
            tv.setText(tf.getSubtitle());
        }

        return convertView;
    }
}
