/*
 * Handles taps on the review view's positive button, switching on the view's current state. From
 * the first question it tracks a like and moves to the store question. From the store,
 * Google-conform or feedback question it tracks the choice, opens the store or feedback screen
 * with the view's themed context, and then dismisses the view. Dismissing also records the
 * dismissal with the review manager.
 */
package de.talnolor.reviews.view;

import android.view.View;

import de.talnolor.reviews.ReviewManager;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import static de.talnolor.reviews.view.SmartReviewView.STATE_CLOSE;
import static de.talnolor.reviews.view.SmartReviewView.STATE_FEEDBACK;
import static de.talnolor.reviews.view.SmartReviewView.STATE_GOOGLE_CONFORM;
import static de.talnolor.reviews.view.SmartReviewView.STATE_START;
import static de.talnolor.reviews.view.SmartReviewView.STATE_STORE;

class PositiveClickListener implements View.OnClickListener {

    private static final String LIKE_PRESSED_EVENT = "smartratings-like-pressed";
    private static final String WILL_RATE_PRESSED_EVENT = "smartratings-willrate-pressed";
    private static final String WILL_FEEDBACK_PRESSED_EVENT = "smartratings-willgivefeedback-pressed";

    final SmartReviewView reviewView;

    PositiveClickListener(SmartReviewView reviewView) {
        this.reviewView = reviewView;
    }

    @Override
    public void onClick(View v) {
        switch (reviewView.state) {
            case STATE_START:
                TrackingManager.trackEvent(LIKE_PRESSED_EVENT, new TrackingProperty[0]);
                reviewView.setState(STATE_STORE);
                break;
            case STATE_STORE:
            // STATE_STORE and STATE_GOOGLE_CONFORM share this branch, so both prompts lead to the
            // store.
            case STATE_GOOGLE_CONFORM:
                TrackingManager.trackEvent(WILL_RATE_PRESSED_EVENT, new TrackingProperty[0]);
                // The store is opened before dismiss(), which sets STATE_CLOSE, so any later tap
                // falls into the STATE_CLOSE case.
                ReviewManager.openStore(reviewView.getContext());
                reviewView.dismiss();
                break;
            case STATE_FEEDBACK:
                TrackingManager.trackEvent(WILL_FEEDBACK_PRESSED_EVENT, new TrackingProperty[0]);
                ReviewManager.openFeedback(reviewView.getContext());
                reviewView.dismiss();
                break;
            case STATE_CLOSE:
                // already closed, don't do anything
                break;
            default:
                throw new IllegalArgumentException("Illegal value for state: " + reviewView.state);
        }
    }
}
