/*
 * Handles the answer to the "delete this favorite?" question. On yes it removes the favorite
 * chosen from the popup menu, then rebuilds the list. If anything fails, it shows an error dialog
 * instead.
 */
package de.talnolor.ticketing.favorites;

import android.support.v7.app.AlertDialog;

import de.talnolor.main.ChoiceListener;

import es.treenovum.desktop_app.ui.R;

class FavoriteDeleteConfirmListener implements ChoiceListener
{
    final FavoriteMenuItemListener parent;

    FavoriteDeleteConfirmListener(FavoriteMenuItemListener _parent)
    {
        parent = _parent;
    }

    @Override
    public void setYesOrNo(boolean yes, int val)
    {
        try
        {
            // A no answer, or a missing favorite, leaves the store and the list untouched.
            if ((yes == true) && (parent.favorite != null))
            {
                // Removal goes by key only, so the TicketFavorite object itself does not need to
                // be loaded.
                FavoriteStore.create(parent.parent.owner.talnolorContext).removeFavorite(parent.favorite.getKey());

                // A fresh adapter re-reads the store, because each adapter keeps the favorites
                // list it got when it was built.
                parent.parent.owner.listView.setAdapter(new TicketFavoriteAdapter(parent.parent.owner));
            }
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent.parent.owner.talnolorContext.getContext());
            builder.setMessage(ex.getMessage())
                .setTitle(parent.parent.owner.getContext().getResources().getString(R.string.haf_error_caption))
                .setNegativeButton(R.string.haf_back, new DeleteErrorDismissListener(this));
            builder.show();
        }
    }

}
