/*
 * Wires a close button to the review view, so a tap dismisses the view it was made with.
 */
package de.talnolor.reviews.view;

import android.view.View;

/**
 * Closes the review view for good.
 */
class ReviewCloseClickListener implements View.OnClickListener {

    private final SmartReviewView reviewView;

    ReviewCloseClickListener(SmartReviewView reviewView) {
        this.reviewView = reviewView;
    }

    @Override
    public void onClick(View v) {
        reviewView.dismiss();
    }
}
