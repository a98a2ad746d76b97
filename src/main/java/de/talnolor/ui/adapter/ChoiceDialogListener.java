/*
 * Handles a pick in the single-choice dialog: it looks up the picked row in the owner's value
 * array, stores that value, refreshes the button summary and closes the dialog.
 */
package de.talnolor.ui.adapter;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {

    final ChoiceButtonHandler owner;

    ChoiceDialogListener(ChoiceButtonHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.setSelectedValue(owner.context.getResources().getIntArray(owner.valuesResId)[which]);
        owner.updateSummary();
        dialog.dismiss();
    }

}
