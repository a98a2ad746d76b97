/*
 * Holds a field's container and implements its display behaviour through abstract getters for the
 * label, value, description, correction, error, error divider and divider views. Each setter calls
 * the matching getter and acts only on a non-null result, so subclasses may leave any part out.
 * Error display and the plain divider are kept mutually exclusive: showing an error hides the
 * divider, hiding the error with GONE shows it, and setting a value hides the error.
 */
package de.rendavia.mticket.view.field;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Base class for form field views
 */
public abstract class FieldView {

    private final ViewGroup container;

    public FieldView(final ViewGroup container) {
        this.container = container;
    }

    public final ViewGroup getContainer() {
        return container;
    }

    /**
     * Shows the error text and error divider and hides the plain divider. The divider stays hidden
     * until setErrorVisibility(View.GONE) or setValueText brings it back.
     */
    public void showError(final CharSequence text) {
        if (getErrorView() != null) {
            getErrorView().setText(text);
            getErrorView().setVisibility(View.VISIBLE);
        }
        if (getErrorDividerView() != null) {
            getErrorDividerView().setVisibility(View.VISIBLE);
        }
        if (getDividerView() != null) {
            getDividerView().setVisibility(View.GONE);
        }
    }

    /**
     * Colours the error text and the error divider's background, leaving visibility unchanged.
     */
    public void setErrorColor(final int color) {
        if (getErrorView() != null) {
            getErrorView().setTextColor(color);
        }
        if (getErrorDividerView() != null) {
            getErrorDividerView().setBackgroundColor(color);
        }
    }

    /**
     * The error views take the given visibility, while the divider is made VISIBLE only for GONE.
     * For example, setErrorVisibility(View.INVISIBLE) keeps the error's space reserved but shows
     * no divider.
     */
    public void setErrorVisibility(final int visibility) {
        if (getErrorView() != null) {
            getErrorView().setVisibility(visibility);
        }
        if (getErrorDividerView() != null) {
            getErrorDividerView().setVisibility(visibility);
        }
        if (getDividerView() != null) {
            if (visibility  == View.GONE) {
                getDividerView().setVisibility(View.VISIBLE);
            } else {
                getDividerView().setVisibility(View.GONE);
            }
        }
    }

    public void setLabelText(final CharSequence text) {
        if (getLabelView() != null) {
            getLabelView().setText(text);
        }
    }

    public void setLabelColor(final int color) {
        if (getLabelView() != null) {
            getLabelView().setTextColor(color);
        }
    }

    public void setLabelVisibility(final int visibility) {
        if (getLabelView() != null) {
            getLabelView().setVisibility(visibility);
        }
    }

    public void setValueText(final CharSequence text) {
        // A new value clears any shown error first, even when there is no value view.
        setErrorVisibility(View.GONE);
        if (getValueView() != null) {
            getValueView().setText(text);
        }
    }

    public void setValueColor(final int color) {
        if (getValueView() != null) {
            getValueView().setTextColor(color);
        }
    }

    public void setValueVisibility(final int visibility) {
        if (getValueView() != null) {
            getValueView().setVisibility(visibility);
        }
    }

    public void setDescriptionText(final CharSequence text) {
        if (getDescriptionView() != null) {
            getDescriptionView().setText(text);
        }
    }

    public void setDescriptionVisibility(final int visibility) {
        if (getDescriptionView() != null) {
            getDescriptionView().setVisibility(visibility);
        }
    }

    public void setCorrectionText(final CharSequence text) {
        if (getCorrectionView() != null) {
            getCorrectionView().setText(text);
        }
    }

    public void setCorrectionVisibility(final int visibility) {
        if (getCorrectionView() != null) {
            getCorrectionView().setVisibility(visibility);
        }
    }

    public final void setValueInputType(final int type) {
        if (getValueView() != null) {
            getValueView().setInputType(type);
        }
    }

    public final void setOnEditorActionListener(final TextView.OnEditorActionListener listener) {
        if (getValueView() != null) {
            // Forces the keyboard's action key to "next", replacing any earlier IME options on the
            // value view, so the listener receives IME_ACTION_NEXT.
            getValueView().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            getValueView().setOnEditorActionListener(listener);
        }
    }

    /**
     * Any of these getters may return null, and every setter above checks for null before using
     * the result.
     */
    public abstract TextView getLabelView();

    public abstract TextView getValueView();

    public abstract TextView getDescriptionView();

    public abstract TextView getCorrectionView();

    public abstract TextView getErrorView();

    public abstract View getErrorDividerView();

    public abstract View getDividerView();

}
