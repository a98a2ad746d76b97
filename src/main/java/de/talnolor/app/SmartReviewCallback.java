/*
 * Runs when app startup finishes. Unless the activity is finishing, it clears the startup task,
 * marks startup complete and not running, and posts SmartReviewShowRunnable to the UI thread with
 * a new ReviewManager.
 */
package de.talnolor.app;

import de.talnolor.app.startup.AppStartupCallback;
import de.talnolor.reviews.ReviewManager;

class SmartReviewCallback implements AppStartupCallback {

    final TalnolorBaseApp app;

    SmartReviewCallback(TalnolorBaseApp talnolorBaseApp) {
        this.app = talnolorBaseApp;
    }

    @Override
    public void onStartupFinished() {
        if (!this.app.isFinishing()) {
            this.app.startupTask = null;
            this.app.startupComplete.set(true);
            this.app.startupRunning = false;
            ReviewManager reviewManager = ReviewManager.create(this.app);
            this.app.runOnUiThread(new SmartReviewShowRunnable(this, reviewManager));
        }
    }

    final void maybeShowReview(ReviewManager reviewManager) {
        // The review dialog needs both a due review and SMARTREVIEW_AS_DIALOG set to true.
        if (reviewManager.isReviewDue() && AppConfig.getInstance().getBoolean("SMARTREVIEW_AS_DIALOG", false)) {
            ReviewManager.showDialog(this.app, new ReviewDismissCallback(this, reviewManager));
        }
    }
}
