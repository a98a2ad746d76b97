package de.rendavia.mticket.view.field;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * EmptyFieldView has neither a label nor a value view.
 */
public final class EmptyFieldView extends DetailedFieldView {

    /**
     * Only description, correction, error and dividers are used. Label and value setters do
     * nothing because both getters return null.
     */
    public EmptyFieldView(final ViewGroup container) {
        super(container);
    }

    @Override
    public TextView getLabelView() {
        return null;
    }

    @Override
    public TextView getValueView() {
        return null;
    }
}
