/*
 * Closes the error dialog raised when opening a favorite fails, by going back from the list form
 * that owns the click listener.
 */
package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;

class FavoriteErrorDismissListener implements DialogInterface.OnClickListener
{
    final FavoriteItemClickListener parent;

    FavoriteErrorDismissListener(FavoriteItemClickListener _parent)
    {
        parent = _parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        parent.owner.talnolorContext.getScreenStack().goBack(parent.owner, null, null, 9);
    }

}
