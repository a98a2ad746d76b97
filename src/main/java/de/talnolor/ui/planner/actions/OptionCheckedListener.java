/*
 * Keeps the "paused today" push state in line with a checkbox.
 */
package de.talnolor.ui.planner.actions;

import android.widget.CompoundButton;

class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ConnectionOverviewScreen planner;

    OptionCheckedListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A sync starts only when the checkbox disagrees with the stored state. For example, not
        // paused and checked gives startPushSync(true).
        if (isChecked != this.planner.pushItem.isPausedToday()) {
            this.planner.startPushSync(!this.planner.pushItem.isPausedToday());
        }
    }
}
