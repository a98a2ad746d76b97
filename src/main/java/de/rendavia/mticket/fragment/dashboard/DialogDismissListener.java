/*
 * Dialog button handler that only dismisses the dialog; neither the button index nor the stored
 * dashboard fragment changes what it does.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final DashboardFragment fragment;

DialogDismissListener(final DashboardFragment fragment) {
    this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int i) {
        dialog.dismiss();
    }
}
