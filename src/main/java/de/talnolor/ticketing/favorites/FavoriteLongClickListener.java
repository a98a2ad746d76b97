/*
 * Shows a popup menu for a long-pressed favorite. It takes the favorite from the list's current
 * adapter and hands both the favorite and this listener to a FavoriteMenuItemListener, which acts
 * on the chosen entry.
 */
package de.talnolor.ticketing.favorites;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import es.treenovum.desktop_app.ui.R;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener
{
    final TicketFavoriteListForm owner;

    FavoriteLongClickListener(TicketFavoriteListForm _owner)
    {
        owner = _owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
    {
        final TicketFavorite tf = (TicketFavorite)owner.listView.getAdapter().getItem(position);

        // create menu
        PopupMenu popupMenu = new PopupMenu(owner.getContext(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.haf_fasttrack_favorite_list_longclick, popupMenu.getMenu());

        // The menu is only shown and wired when the inflated resource has at least one visible
        // entry; otherwise the long press just does nothing.
        if (popupMenu.getMenu().hasVisibleItems())
        {
            popupMenu.setOnMenuItemClickListener(new FavoriteMenuItemListener(this, tf));
            popupMenu.show();
        }

        // Returning true consumes the long press even when no menu appeared, so Android does not
        // also treat it as a normal click.
        return true;
    }

}
