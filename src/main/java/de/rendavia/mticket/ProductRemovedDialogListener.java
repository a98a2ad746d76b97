/*
 * Handles the positive button of the removed-product dialog by dismissing it and popping the back
 * stack of the buy fragment's manager.
 */
package de.rendavia.mticket;

import android.content.DialogInterface;

final class ProductRemovedDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        fragment.getEosFragmentManager().popBackStack();
    }

    final BaseBuyFragment fragment;

    ProductRemovedDialogListener(BaseBuyFragment baseBuyfragment)
    {
        fragment = baseBuyfragment;
    }
}
