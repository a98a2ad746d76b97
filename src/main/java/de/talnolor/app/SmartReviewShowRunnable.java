package de.talnolor.app;

import de.talnolor.reviews.ReviewManager;

import es.treenovum.desktop_app.ui.R;

class SmartReviewShowRunnable implements Runnable {

    final SmartReviewCallback callback;

    final ReviewManager reviewManager;

    SmartReviewShowRunnable(SmartReviewCallback smartReviewCallback, ReviewManager reviewManager) {
        this.callback = smartReviewCallback;
        this.reviewManager = reviewManager;
    }

    @Override
    public void run() {
        this.callback.app.setInitialized(true);
        // A handled intent is cleared from the activity. If nothing was handled, the screen under
        // the current tag is removed instead.
        if (this.callback.app.handleIntent()) {
            this.callback.app.setIntent(null);
        } else {
            this.callback.app.removeScreenByTag(this.callback.app.getCurrentTag());
        }
        // The window background is set once startup has finished, and the review check runs last.
        this.callback.app.getWindow().getDecorView().setBackgroundResource(R.drawable.haf_background_window);
        this.callback.maybeShowReview(this.reviewManager);
    }
}
