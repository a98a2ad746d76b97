/*
 * A button that opens a yes/no dialog and stores the answer as a boolean in private shared
 * preferences, keyed by the feedback reference of the bound section. bind sets the reference and
 * enables the button only when there is one. An answer given while there is no reference is not
 * stored.
 */
package de.talnolor.ui.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.MainConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ItinerarySection;

import es.treenovum.desktop_app.ui.R;

/**
 * Asks the user for a positive or negative feedback on a journey section. The answer is kept per
 * feedback reference of the section and shown by the {@link FeedbackResultView}.
 */
public class FeedbackButtonView extends AppCompatButton {

    /**
     * Preferences file name; each key is a feedback reference, and each value is true for the
     * positive answer.
     */
    static final String PREFERENCES = "section_feedback";

    @Nullable
    private String reference;

    public FeedbackButtonView(Context context) {
        this(context, null);
    }

    public FeedbackButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.haf_smartreview_prompt_feedback_question);
        setOnClickListener(new AskClickListener());
    }

    /**
     * @return whether the app asks for feedback on journey sections (FEEDBACK_ENABLED)
     */
    public static boolean isFeedbackAvailable() {
        return MainConfig.getInstance().isFeedbackEnabled();
    }

    public void bind(@Nullable TalnolorActivityHost host, @Nullable ItinerarySection section) {
        // Only sections that implement ConnectionLoadable can carry a reference; a null section or
        // any other kind gives none.
        reference = section instanceof ConnectionLoadable ? referenceOf((ConnectionLoadable) section) : null;
        setEnabled(reference != null);
    }

    @Nullable
    static String referenceOf(ConnectionLoadable section) {
        Object ref = section.getFeedbackReference();
        // Any reference object becomes its string form as the key: an Integer 42 gives "42".
        return ref != null ? String.valueOf(ref) : null;
    }

    /**
     * One object both opens the dialog and takes its answer, so both dialog buttons land in the
     * second onClick.
     */
    private final class AskClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.haf_smartreview_prompt_feedback_question)
                    .setPositiveButton(R.string.haf_smartreview_prompt_feedback_positive_answer, this)
                    .setNegativeButton(R.string.haf_smartreview_prompt_feedback_negative_answer, this)
                    .show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The reference is read when the answer arrives, so a bind while the dialog is open
            // changes where the answer is stored.
            if (reference != null) {
                getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                        .putBoolean(reference, which == DialogInterface.BUTTON_POSITIVE).apply();
            }
        }
    }
}
