package de.rendavia.mticket.view.field;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Field view without any child views; all setters do nothing.
 */
public final class NullFieldView extends FieldView {

    /**
     * The container is kept for getContainer, but none of its children are looked up.
     */
    public NullFieldView(final ViewGroup container) {
        super(container);
    }

    @Override
    public TextView getLabelView() {
        return null;
    }

    @Override
    public void setLabelText(final CharSequence text) {
        // empty implementation
    }

    @Override
    public void setLabelColor(final int color) {
        // empty implementation
    }

    @Override
    public void setLabelVisibility(final int visibility) {
        // empty implementation
    }

    @Override
    public TextView getValueView() {
        return null;
    }

    @Override
    public void showError(final CharSequence text) {
        // empty implementation
    }

    /**
     * Unlike the base version, this does not reset error visibility. The final setValueInputType
     * and setOnEditorActionListener also do nothing here, because getValueView returns null.
     */
    @Override
    public void setValueText(final CharSequence text) {
        // empty implementation
    }

    @Override
    public void setValueColor(final int color) {
        // empty implementation
    }

    @Override
    public void setValueVisibility(final int visibility) {
        // empty implementation
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public void setDescriptionText(final CharSequence text) {
        // empty implementation
    }

    @Override
    public void setDescriptionVisibility(final int visibility) {
        // empty implementation
    }

    @Override
    public TextView getCorrectionView() {
        return null;
    }

    @Override
    public void setCorrectionText(final CharSequence text) {
        // empty implementation
    }

    @Override
    public void setCorrectionVisibility(final int visibility) {
        // empty implementation
    }

    @Override
    public TextView getErrorView() {
        return null;
    }

    @Override
    public void setErrorColor(final int color) {
        // empty implementation
    }

    @Override
    public void setErrorVisibility(final int visibility) {
        // empty implementation
    }

    @Override
    public View getErrorDividerView() {
        return null;
    }

    @Override
    public View getDividerView() {
        return null;
    }

}
