/*
 * Finishes startup on the UI thread. It marks the app initialized, then either handles the intent
 * and clears it or removes the screen under the current tag, and sets the window background. It
 * then shows at most one of the intro and the what's new dialog, and last checks for a due review.
 */
package de.talnolor.app;

import de.talnolor.intro.IntroDialog;
import de.talnolor.intro.IntroUtils;
import de.talnolor.intro.WhatsNewDialog;
import de.talnolor.intro.WhatsNewUtils;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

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
        if (this.callback.app.handleIntent()) {
            this.callback.app.setIntent(null);
        } else {
            this.callback.app.removeScreenByTag(this.callback.app.getCurrentTag());
        }
        this.callback.app.getWindow().getDecorView().setBackgroundResource(R.drawable.haf_background_window);
        // The tutorial shows on the first start (and for a new TUTORIAL_ID), what's new after an update.
        Preferences firstStart = PreferenceStore.getPreferences("firststart");
        // isFirstStart is read before the timestamp is written, so only the run that finds no
        // TIMESTAMP_FIRSTSTART sees true; every later run finds the stored value and sees false.
        boolean isFirstStart = !firstStart.contains("TIMESTAMP_FIRSTSTART");
        if (isFirstStart) {
            firstStart.put("TIMESTAMP_FIRSTSTART", String.valueOf(System.currentTimeMillis()));
        }
        // The intro takes precedence: what's new is checked only when the intro is not shown, so
        // one run shows at most one of the two.
        if (IntroUtils.shouldShowIntro(isFirstStart)) {
            new IntroDialog(this.callback.app).show();
        } else if (WhatsNewUtils.shouldShowWhatsNew(isFirstStart)) {
            new WhatsNewDialog(this.callback.app).getDialog().show();
        }
        // The review check runs whether or not one of the dialogs above was shown.
        this.callback.maybeShowReview(this.reviewManager);
    }
}
