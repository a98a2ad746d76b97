/*
 * Shows the yes/no answer stored for a journey section: bind builds the section's key with
 * FeedbackButtonView.referenceOf, looks it up in the private preferences file named
 * FeedbackButtonView.PREFERENCES, and shows the positive or negative answer text only when a value
 * is stored under that key.
 */
package de.talnolor.ui.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ItinerarySection;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows the feedback the user gave on a journey section with the {@link FeedbackButtonView};
 * hidden while there is none.
 */
public class FeedbackResultView extends AppCompatTextView {

    public FeedbackResultView(Context context) {
        this(context, null);
    }

    public FeedbackResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until bind finds a stored answer.
        setVisibility(GONE);
    }

    public void bind(@Nullable TalnolorActivityHost host, @Nullable ItinerarySection section) {
        String reference = section instanceof ConnectionLoadable ? FeedbackButtonView.referenceOf((ConnectionLoadable) section) : null;
        SharedPreferences prefs = getContext().getSharedPreferences(FeedbackButtonView.PREFERENCES, Context.MODE_PRIVATE);
        // Sections that are not ConnectionLoadable have no key and stay hidden, as do sections
        // whose key holds no value.
        if (reference == null || !prefs.contains(reference)) {
            setVisibility(GONE);
            return;
        }
        // The false default never applies here, since contains was checked above.
        setText(prefs.getBoolean(reference, false) ? R.string.haf_smartreview_prompt_feedback_positive_answer
                : R.string.haf_smartreview_prompt_feedback_negative_answer);
        setVisibility(VISIBLE);
    }
}
