package de.talnolor.android.listeners;

import android.widget.CompoundButton;

/**
 * Forwards check changes of a CompoundButton to a callback, together with the position this
 * listener was created for.
 */
public final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * The callback that receives the forwarded events.
     */
    final CheckedChangeCallback owner;
    /**
     * The position passed along with every event.
     */
    final int position;

    /**
     * One listener per position lets a single callback serve many rows.
     */
    public CheckedChangeListener(CheckedChangeCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored position is passed on, not one looked up from buttonView.
        owner._internalCallbackOnCheckedChanged(position, buttonView, isChecked);
    }
}
