/*
 * Shows a themed prompt that asks whether the user likes the app, with its progress held in state.
 * The click listeners read state and call setState or dismiss. setState re-labels the message and
 * buttons and notifies the optional ReviewStateListener. dismiss moves to STATE_CLOSE and tells
 * the ReviewManager, and computeVisibility uses the state and the manager to decide whether the
 * view appears at all.
 */
package de.talnolor.reviews.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * A simple two-prompt view for asking the user if she/he likes the app...
 */
public class SmartReviewView extends RelativeLayout {

    /**
     * These are distinct state values used in switch statements here and in the click listeners.
     * They are powers of two, but they are only compared for equality.
     */
    static final int STATE_START = 1;
    static final int STATE_STORE = 2;
    static final int STATE_FEEDBACK = 4;
    static final int STATE_CLOSE = 8;
    static final int STATE_GOOGLE_CONFORM = 16;

    /**
     * Read from AppConfig key SMARTREVIEW_GOOGLE_CONFORM, which defaults to true when unset; it
     * decides the starting state and which buttons are shown.
     */
    private boolean googleConform;
    private boolean showCancelButton;
    /**
     * Package-visible so the click listeners can switch on it; change it only through setState so
     * that the labels and the listener stay in step.
     */
    int state = STATE_START;

    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageButton closeButton;

    private ReviewManager reviewManager;
    private ReviewStateListener stateChangedListener;

    public SmartReviewView(Context context) {
        this(context, null);
    }

    public SmartReviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the smart-review theme, so getContext() and the attributes
        // read in applyAttributes use that theme.
        super(new SmartReviewThemeWrapper(context), attrs, defStyleAttr);

        applyAttributes(attrs);

    }

    private void applyAttributes(@Nullable AttributeSet attrs) {
        Resources.Theme theme = getContext().getTheme();
        final TypedArray styledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.SmartReviewView, 0, 0);
        googleConform = AppConfig
                .getInstance()
                .getBoolean("SMARTREVIEW_GOOGLE_CONFORM", true);

        try {
            // Google-conform mode forces the cancel button on, whatever the XML attribute at index
            // 0 says; an unset attribute reads as false.
            showCancelButton = styledAttributes.getBoolean(0, false) || googleConform;
        } finally {
            styledAttributes.recycle();
        }

        // In the layout editor no ReviewManager is fetched, so reviewManager stays null.
        if (!isInEditMode()) {
            reviewManager = ReviewManager.getInstance(getContext());
        }

        // The state must be set before updateForState below, because that method picks the texts
        // from it.
        if (googleConform) {
            state = STATE_GOOGLE_CONFORM;
        }

        // Inflating with attachToRoot true adds the layout's children to this view, so findViews
        // can look them up. Any id missing from the layout leaves its field null, which
        // setListeners and the show methods check for.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_smart_review, this, true);
        findViews();
        setListeners();
        updateButtons();
        updateForState();
    }

    /**
     * Passing false does not hide the close button in Google-conform mode, because updateButtons
     * ORs this flag with googleConform.
     */
    public void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        updateButtons();
    }

    private void findViews() {
        messageView = findViewById(R.id.text_smartreview_message);
        positiveButton = findViewById(R.id.button_smartreview_positive);
        negativeButton = findViewById(R.id.button_smartreview_negative);
        closeButton = findViewById(R.id.button_smartreview_close);
    }

    private void setListeners() {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new PositiveClickListener(this));
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new NegativeClickListener(this));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new ReviewCloseClickListener(this));
        }
    }

    private void updateButtons() {
        ViewUtils.setVisible(closeButton, googleConform || showCancelButton);
        ViewUtils.setVisible(negativeButton, !googleConform);
        ViewUtils.setVisible(findViewById(R.id.image_smartreview_icon), googleConform);
    }

    private void updateForState() {
        switch (state) {
            case STATE_START:
                showStartPrompt();
                break;
            case STATE_FEEDBACK:
                showFeedbackPrompt();
                break;
            case STATE_STORE:
                showStorePrompt();
                break;
            case STATE_GOOGLE_CONFORM:
                showGoogleConformPrompt();
                break;
            case STATE_CLOSE:
                // nothing to show once closed
                break;
            default:
                throw new IllegalArgumentException("Illegal value for state: " + state);
        }
    }

    private void showStartPrompt() {
        if (messageView != null) {
            messageView.setText(R.string.haf_smartreview_prompt_start_question);
        }
        if (positiveButton != null) {
            positiveButton.setText(R.string.haf_smartreview_prompt_start_positive_answer);
        }
        if (negativeButton != null) {
            negativeButton.setText(R.string.haf_smartreview_prompt_start_negative_answer);
        }
    }

    private void showStorePrompt() {
        if (messageView != null) {
            messageView.setText(R.string.haf_smartreview_prompt_store_question);
        }
        if (positiveButton != null) {
            positiveButton.setText(R.string.haf_smartreview_prompt_store_positive_answer);
        }
        if (negativeButton != null) {
            negativeButton.setText(R.string.haf_smartreview_prompt_store_negative_answer);
        }
    }

    private void showFeedbackPrompt() {
        if (messageView != null) {
            messageView.setText(R.string.haf_smartreview_prompt_feedback_question);
        }
        if (positiveButton != null) {
            positiveButton.setText(R.string.haf_smartreview_prompt_feedback_positive_answer);
        }
        if (negativeButton != null) {
            negativeButton.setText(R.string.haf_smartreview_prompt_feedback_negative_answer);
        }
    }

    private void showGoogleConformPrompt() {
        if (messageView != null) {
            messageView.setText(R.string.haf_smartreview_googleconform_text);
        }
        if (positiveButton != null) {
            positiveButton.setText(R.string.haf_smartreview_googleconform_positive_button);
        }
    }

    /**
     * A value equal to the current state is ignored, so the listener fires only on a real change.
     * Otherwise the method stores the value, re-labels the views and then reports the new state.
     */
    void setState(int state) {
        if (state != this.state) {
            this.state = state;
            updateForState();
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(state);
            }
        }
    }

    /**
     * Sets STATE_CLOSE first, so taps that arrive afterwards hit the listeners' STATE_CLOSE case,
     * and then records the dismissal with the ReviewManager.
     */
    final void dismiss() {
        setState(STATE_CLOSE);
        reviewManager.markDismissed();
    }

    /**
     * Returns VISIBLE only when SMARTREVIEW_AS_DIALOG is false (its default), the ReviewManager
     * allows a review and the state is not STATE_CLOSE. For example, after dismiss() it returns
     * GONE.
     */
    public int computeVisibility() {
        boolean preferDialogMode = AppConfig.getInstance().getBoolean("SMARTREVIEW_AS_DIALOG", false);
        return !preferDialogMode && reviewManager.canShowReview() && state != STATE_CLOSE ? VISIBLE : GONE;
    }

    public void setStateChangedListener(ReviewStateListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }
}
