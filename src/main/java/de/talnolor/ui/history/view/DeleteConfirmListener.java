/*
 * When the confirm dialog's yes button is pressed, closes the dialog first and then runs the row's
 * delete action.
 */
package de.talnolor.ui.history.view;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{

    final HistoryItemView itemView;

    DeleteConfirmListener(HistoryItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        itemView.deleteItem();
    }

}
