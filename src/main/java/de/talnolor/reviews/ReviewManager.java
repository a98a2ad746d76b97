package de.talnolor.reviews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import de.talnolor.app.AppConfig;
import de.talnolor.reviews.view.ReviewStateListener;
import de.talnolor.reviews.view.SmartReviewView;

/**
 * Decides when the user is asked to review the app: the app counts the points of the user's
 * successful actions (searches, opened details), and once they reach SMARTREVIEW_POINTS the review
 * is due, until the user answered or closed the prompt.
 */
public class ReviewManager {

    private static final String PREFS = "smartreview";
    private static final int CLOSED_STATE = 8;
    private static ReviewManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ReviewManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ReviewManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReviewManager(context);
        }
        return instance;
    }

    public static ReviewManager create(Context context) {
        return getInstance(context);
    }

    /**
     * Counts the points of a user action.
     */
    public void addEvent(int points) {
        prefs.edit().putInt("points", prefs.getInt("points", 0) + points).apply();
    }

    public void registerAction(int points) {
        addEvent(points);
    }

    public boolean isReviewDue() {
        return AppConfig.getInstance().getBoolean("SMARTREVIEW_ENABLED", false)
                && !prefs.getBoolean("dismissed", false)
                && prefs.getInt("points", 0) >= AppConfig.getInstance().getInt("SMARTREVIEW_POINTS", 10);
    }

    public boolean canShowReview() {
        return isReviewDue();
    }

    /**
     * The user answered or closed the prompt: it is not shown again.
     */
    public void markDismissed() {
        prefs.edit().putBoolean("dismissed", true).apply();
    }

    public void handleDismissed() {
        markDismissed();
    }

    /**
     * Shows the review prompt in a dialog.
     */
    public static void showDialog(Context context, @Nullable final ReviewListener listener) {
        SmartReviewView view = new SmartReviewView(context);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.setStateChangedListener(new ReviewStateListener() {
            @Override
            public void onStateChanged(int state) {
                // the prompt was answered or closed (SmartReviewView's close state)
                if (state == CLOSED_STATE) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onReviewDismissed();
            }
        });
        dialog.show();
    }

    public static void showReviewDialog(Context context) {
        showDialog(context, null);
    }

    /**
     * Opens the app's page in the app store.
     */
    public static void openStore(Context context) {
        open(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /**
     * Opens the feedback page (SMARTREVIEW_FEEDBACK_URL).
     */
    public static void openFeedback(Context context) {
        String url = AppConfig.getInstance().getString("SMARTREVIEW_FEEDBACK_URL", "");
        if (!url.isEmpty()) {
            open(context, Uri.parse(url));
        }
    }

    private static void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store or browser on the device: nothing opens
        }
    }
}
