package de.talnolor.android.listeners;

import android.view.View;

/**
 * Forwards clicks on a view to a callback, together with the position this listener was
 * created for.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * The callback that receives the forwarded clicks.
     */
    final ClickCallback owner;
    /**
     * The position passed along with every click.
     */
    final int position;

    /**
     * Create one listener per row so each click carries that row's position.
     */
    public ClickListener(ClickCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The stored position is passed on, not one looked up from v.
        owner._internalCallbackOnClick(position, v);
    }
}
