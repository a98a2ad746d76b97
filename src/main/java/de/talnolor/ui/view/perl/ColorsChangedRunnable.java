package de.talnolor.ui.view.perl;

/**
 * Redraws a {@link PerlView} after its colours changed.
 */
class ColorsChangedRunnable implements Runnable {

    final PerlView view;

    ColorsChangedRunnable(PerlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
