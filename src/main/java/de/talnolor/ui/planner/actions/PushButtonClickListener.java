package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Click listener that runs the push button action if the screen listener is a matrix listener.
 */
class PushButtonClickListener implements View.OnClickListener {
    final CombinedResultFragment owner;

    PushButtonClickListener(CombinedResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Other screen listener types ignore the click; only a MatrixListener gets its push button
        // action run.
        if (owner.bottomScreen instanceof MatrixListener) {
            ((MatrixListener) owner.bottomScreen).onPushButtonClick();
        }
    }
}
