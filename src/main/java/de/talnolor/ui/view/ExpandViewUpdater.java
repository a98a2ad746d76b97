package de.talnolor.ui.view;

/**
 * Rebuilds the content of an {@link ExpandView} for its current state.
 */
class ExpandViewUpdater implements Runnable {

    final ExpandView view;

    ExpandViewUpdater(ExpandView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateContent();
        view.requestLayout();
    }
}
