/*
 * Text input field whose widget takes numeric input and sends its editor actions back to this
 * field as listener.
 */
package de.rendavia.mticket.view.field2;

import android.text.InputType;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;

public final class ErrorFieldView extends TextInputField {

    public ErrorFieldView(LayoutField hostView) {
        super(hostView);
    }

    @Override
    protected final void configureInput(FieldView widget) {
        widget.setValueInputType(InputType.TYPE_CLASS_NUMBER);
        widget.setOnEditorActionListener(this);
    }
}
