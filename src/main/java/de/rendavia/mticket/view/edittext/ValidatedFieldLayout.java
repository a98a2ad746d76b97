/*
 * Adds live validation to the auto-complete layout. While attached to a window, it watches the
 * input's text, asks the subclass's isValid after each change and reports the result to the
 * registered ValidationListener. The watcher is added on attach and removed on detach, so edits
 * made while detached are not reported.
 */
package de.rendavia.mticket.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * {@link ValidatedFieldLayout} - Subclass of {@link AutoCompleteFieldLayout}.
 *
 */
public abstract class ValidatedFieldLayout extends AutoCompleteFieldLayout implements TextWatcher {

    protected ValidationListener listener;

    public ValidatedFieldLayout(final Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so each attach adds the watcher once
        // and each detach takes it away again.
        getInput().addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getInput().removeTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // empty implementation
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int st, final int c, final int a) {
        // empty implementation
    }

    /**
     * the Subclass has to implement this to give an Input Field validation feedback to the <code>ValidationListener</code>
     */
    protected abstract boolean isValid(final CharSequence s);

    public final void setValidationListener(final ValidationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        // With no listener set, isValid is never called. The full current text is checked and
        // passed on, not only the changed range.
        if (listener != null && text != null) {
            if (isValid(text)) {
                listener.onInputValid(text.toString());
            } else {
                listener.onInputInvalid(text.toString());
            }
        }
    }

}
