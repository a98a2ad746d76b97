/*
 * Closes the error dialog shown when deleting a favorite fails, by stepping back from the favorite
 * list form it reaches through its confirm, menu and long-click listener chain.
 */
package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;

class DeleteErrorDismissListener implements DialogInterface.OnClickListener
{
    final FavoriteDeleteConfirmListener parent;

    DeleteErrorDismissListener(FavoriteDeleteConfirmListener _parent)
    {
        parent = _parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // The chain runs confirm listener, then menu listener, then long-click listener, then that
        // listener's owner form.
        parent.parent.parent.owner.talnolorContext.getScreenStack().goBack(parent.parent.parent.owner, null, null, 9);
    }

}
