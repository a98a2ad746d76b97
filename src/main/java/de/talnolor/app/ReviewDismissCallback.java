/*
 * Built by SmartReviewCallback for the review dialog; when the user dismisses the dialog, the
 * dismissal is passed to the ReviewManager that found the review due.
 */
package de.talnolor.app;

import de.talnolor.reviews.ReviewListener;
import de.talnolor.reviews.ReviewManager;

class ReviewDismissCallback implements ReviewListener {

    final ReviewManager reviewManager;

    final SmartReviewCallback callback;

    ReviewDismissCallback(SmartReviewCallback smartReviewCallback, ReviewManager reviewManager) {
        this.callback = smartReviewCallback;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onReviewDismissed() {
        this.reviewManager.handleDismissed();
    }
}
