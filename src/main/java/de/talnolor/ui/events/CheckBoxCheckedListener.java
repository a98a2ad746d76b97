package de.talnolor.ui.events;

import android.widget.CompoundButton;

/**
 * Checking or unchecking a category box applies the filter again.
 */
class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final EventFilterBar owner;

    CheckBoxCheckedListener(EventFilterBar owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.applyFilter();
    }
}
