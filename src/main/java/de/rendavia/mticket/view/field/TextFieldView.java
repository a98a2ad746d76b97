/*
 * Field view with a label and a value text, both found by fixed ids. The value view gets a
 * generated id so that several such fields in one hierarchy do not share it.
 */
package de.rendavia.mticket.view.field;

import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import de.rentero.mobile.android.R;

/**
 * TextFieldView shows a label and a value text.
 */
public final class TextFieldView extends DetailedFieldView {

    private final TextView label;
    private final TextView value;

    public TextFieldView(final ViewGroup container) {
        super(container);

        label = (TextView) container.findViewById(R.id.rentero_layout_field_label);
        value = (TextView) container.findViewById(R.id.rentero_layout_field_value);

        // This must run after the lookup, because the fixed id no longer finds this view once it
        // is replaced.
        if (value != null) value.setId(ViewCompat.generateViewId());
    }

    @Override
    public TextView getLabelView() {
        return label;
    }

    @Override
    public TextView getValueView() {
        return value;
    }

}
