/*
 * Closes the input dialog for a choice without touching the field's selection or the choice's
 * stored input.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

final class Field2CancelListener implements DialogInterface.OnClickListener {
    final ChoiceField owner;

    Field2CancelListener(ChoiceField owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
