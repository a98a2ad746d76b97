/*
 * Opens the favorite that was tapped in the list. It looks the favorite up in the store by
 * position, loads its full data and pushes a FavoriteFragment onto the screen stack. On failure it
 * shows an error dialog whose button goes back.
 */
package de.talnolor.ticketing.favorites;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import es.treenovum.desktop_app.ui.R;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener
{
    final TicketFavoriteListForm owner;

    FavoriteItemClickListener(TicketFavoriteListForm _owner)
    {
        owner = _owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // The store is queried afresh here, not the adapter, so the position only matches
            // while the store's order equals what the list is showing.
            TicketFavorite tf = FavoriteStore.create(owner.talnolorContext).getFavorites().get(position);
            // Passing true also reads the primary and secondary data records, which only get/set
            // title and subtitle would otherwise leave empty.
            tf.load(owner.talnolorContext, true);

            FavoriteFragment fd = new FavoriteFragment(owner.talnolorContext, tf, owner);
            owner.talnolorContext.getScreenStack().show(fd, null, 7);
        }
        catch (Exception ex)
        {
            // Any failure in lookup, load or fragment creation, such as a position past the end of
            // the store list, ends up in this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.talnolorContext.getContext());
            builder.setMessage(ex.getMessage())
                .setTitle(owner.getContext().getResources().getString(R.string.haf_error_caption))
                .setNegativeButton(R.string.haf_back, new FavoriteErrorDismissListener(this));
            builder.show();
        }
    }

}
