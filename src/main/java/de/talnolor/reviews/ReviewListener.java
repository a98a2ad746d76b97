package de.talnolor.reviews;

/**
 * Is told when the review dialog was closed.
 */
public interface ReviewListener {

    void onReviewDismissed();
}
