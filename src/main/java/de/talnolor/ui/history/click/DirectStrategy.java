/*
 * Click strategy that starts a connection search at once, from the device's current position to
 * the clicked item's location, with no permission or network checks.
 */
package de.talnolor.ui.history.click;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;

class DirectStrategy implements LocationClickStrategy {

    final TakeMeThereClickListener owner;

    DirectStrategy(TakeMeThereClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onLocationClick(View v, TakeMeThereItem selected) {
        owner.navigate(owner.getCurrentLocation(), selected.getLocation());
    }
}
