/*
 * Auto-complete text view that applies one fixed input type in each of its three constructors. It
 * overrides replaceText so that choosing a suggestion only logs the chosen text instead of writing
 * it into the field.
 */
package de.rendavia.mticket.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import de.rendavia.mticket.common.LogCat;

/**
 * {@link EosAutoCompleteTextView} sets a fixed input type and does not replace
 * its text when a suggestion is chosen.
 */

public class EosAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String TAG = "EosAutoCompleteTextView";

    public EosAutoCompleteTextView(final Context context) {
        super(context);
        // A later setInputType call overrides this value, such as one made through
        // AutoCompleteFieldLayout.setInputType.
        setInputType(8336);
    }

    public EosAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setInputType(8336);
    }

    public EosAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setInputType(8336);
    }

    @Override
    protected void replaceText(final CharSequence text) {
        // There is no call to super, so the field's content stays as typed.
        LogCat.v(TAG, "replaceText: " + text.toString());
    }

}
