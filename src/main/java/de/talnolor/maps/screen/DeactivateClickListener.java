/*
 * Clears the main listener's time, passing true alongside the null, and then has the owner's
 * navigation show its settings fragment again.
 */
package de.talnolor.maps.screen;

import android.content.DialogInterface;

class DeactivateClickListener implements DialogInterface.OnClickListener {
    final DeactivateDialog owner;

    DeactivateClickListener(DeactivateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.main.setTime(null, true);
        owner.talnolorContext.getScreenNavigation().showScreen(owner.settings, owner.settings, 9);
    }
}
