/*
 * Handles taps on the review view's negative button by reading the view's current state and moving
 * it on. From the first question it goes to the feedback question, and from the store or feedback
 * question it closes the view.
 */
package de.talnolor.reviews.view;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import static de.talnolor.reviews.view.SmartReviewView.STATE_CLOSE;
import static de.talnolor.reviews.view.SmartReviewView.STATE_FEEDBACK;
import static de.talnolor.reviews.view.SmartReviewView.STATE_START;
import static de.talnolor.reviews.view.SmartReviewView.STATE_STORE;

class NegativeClickListener implements View.OnClickListener {

    private static final String DISLIKE_PRESSED_EVENT = "smartratings-dislike-pressed";

    final SmartReviewView reviewView;

    NegativeClickListener(SmartReviewView reviewView) {
        this.reviewView = reviewView;
    }

    @Override
    public void onClick(View v) {
        // STATE_GOOGLE_CONFORM has no case of its own, so a tap in that state reaches default and
        // throws.
        switch (reviewView.state) {
            case STATE_START:
                // The dislike event is tracked before setState, which re-labels the view with the
                // feedback question's texts.
                TrackingManager.trackEvent(DISLIKE_PRESSED_EVENT, new TrackingProperty[0]);
                reviewView.setState(STATE_FEEDBACK);
                break;
            case STATE_STORE:
            case STATE_FEEDBACK:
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
