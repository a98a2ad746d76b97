package de.talnolor.ui.view.perl;

/**
 * Redraws a {@link PerlView} after its progress changed.
 */
class ProgressChangedRunnable implements Runnable {

    final PerlView view;

    ProgressChangedRunnable(PerlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
