package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Gives up loading the departures; the list stays hidden.
 */
class ArDeparturesCancelListener implements DialogInterface.OnClickListener {
    final ArDeparturesLoadTask parent;

    ArDeparturesCancelListener(ArDeparturesLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
