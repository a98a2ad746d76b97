/*
 * Stores the full-width switch state in PenaltySettings and then notifies the panel's change
 * listener, on every check change.
 */
package de.talnolor.ui.view;

import android.widget.CompoundButton;

class PenaltySwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PenaltyEditorPanel panel;

	PenaltySwitchListener(PenaltyEditorPanel panel) {
        this.panel = panel;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		de.talnolor.utils.PenaltySettings.getInstance().setUseFullWidth(isChecked);
        this.panel.listener.onPenaltyChanged();
	}
}
