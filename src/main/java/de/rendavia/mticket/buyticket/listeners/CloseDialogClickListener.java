package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    CloseDialogClickListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is dismissed before the fragment is popped from the back stack.
        dialog.dismiss();
        if (fragment.favouriteOnly) {
            fragment.getEosFragmentManager().popBackStack();
        }
    }
}
