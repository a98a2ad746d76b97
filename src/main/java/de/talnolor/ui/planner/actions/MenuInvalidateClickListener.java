package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Click listener that invalidates the menu if the screen listener is a matrix listener.
 */
class MenuInvalidateClickListener implements View.OnClickListener {
    final CombinedResultFragment owner;

    MenuInvalidateClickListener(CombinedResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Other screen listener types ignore the click; only a MatrixListener gets its menu
        // rebuilt.
        if (owner.bottomScreen instanceof MatrixListener) {
            ((MatrixListener) owner.bottomScreen).invalidateMenu();
        }
    }
}
