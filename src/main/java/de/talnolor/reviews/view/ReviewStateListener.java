package de.talnolor.reviews.view;

/**
 * Is told when the state of a review view changes (see the STATE_ values of SmartReviewView).
 * Implementations override one of the two callbacks.
 */
public interface ReviewStateListener {

    default void onStateChanged(int state) {
        onReviewStateChanged(state);
    }

    default void onReviewStateChanged(int state) {
    }
}
