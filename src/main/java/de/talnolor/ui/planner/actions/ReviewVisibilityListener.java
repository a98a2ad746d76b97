/*
 * Shows or hides a review view whenever the review state changes.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.reviews.view.ReviewStateListener;
import de.talnolor.reviews.view.SmartReviewView;

class ReviewVisibilityListener implements ReviewStateListener {
    final ConnectionRequestScreen fragment;
    final SmartReviewView reviewView;

    ReviewVisibilityListener(ConnectionRequestScreen fragment, SmartReviewView reviewView) {
        this.fragment = fragment;
        this.reviewView = reviewView;
    }

    @Override
    public void onReviewStateChanged(int reviewState) {
        // The reported state is ignored; the view computes its own visibility.
        SmartReviewView smartReviewView = this.reviewView;
        smartReviewView.setVisibility(smartReviewView.computeVisibility());
    }
}
